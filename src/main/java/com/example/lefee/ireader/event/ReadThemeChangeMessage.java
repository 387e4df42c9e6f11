/*
 * Marker type with no fields; an instance carries only its class.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读日夜切换
 */

public class ReadThemeChangeMessage {
    public ReadThemeChangeMessage() {
    }
}
