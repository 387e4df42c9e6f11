/*
 * Empty marker type; instances hold no fields and no state.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：穿山甲删除图书
 */

public class CSJBookRemoveMessage {
    public CSJBookRemoveMessage() {
    }
}
