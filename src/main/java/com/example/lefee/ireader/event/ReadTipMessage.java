/*
 * Empty marker type; instances carry no fields or state.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读tip 新功能
 */

public class ReadTipMessage {
    public ReadTipMessage() {
    }
}
