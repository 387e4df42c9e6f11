/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：退出阅读界面 进入听书
 */

public class ReadExitMessage {
    public ReadExitMessage() {
    }
}
