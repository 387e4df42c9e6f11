/*
 * Field-less marker type; only its class carries any meaning.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：更新用户
 */

public class UpdateUserEvent{
    public UpdateUserEvent() {
    }
}
