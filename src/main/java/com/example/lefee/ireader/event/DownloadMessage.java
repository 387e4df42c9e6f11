/*
 * Wraps a single message string, stored unchanged by the constructor.
 */
package com.example.lefee.ireader.event;

public class DownloadMessage {
    public String message;

    public DownloadMessage(String message){
        this.message = message;
    }
}
