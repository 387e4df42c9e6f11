/*
 * Marker type holding no fields; all instances are alike.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：个人分享有红包
 */

public class HongBaoFenXiangEvent {
    public HongBaoFenXiangEvent() {
    }
}
