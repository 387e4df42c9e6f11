/*
 * Marker type with no fields; an instance carries nothing beyond its class.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：app 退出
 */

public class AppExitMessage {
    public AppExitMessage() {

    }
}
