/*
 * Marker type with no fields or state; only its class carries meaning.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述:绑定支付宝成功
 */

public class BdZFBSuccessMessage {
    public BdZFBSuccessMessage() {
    }
}
