/*
 * Marker type with no fields; an instance signals by its class alone.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述:下载服务重启
 */

public class DownloadServiceRestartMessage {
    public DownloadServiceRestartMessage() {

    }
}
