/*
 * Holds isShow as an int rather than a boolean; no allowed values are enforced.
 */
package com.example.lefee.ireader.event;

public class WifiBookLoadingMessage {

    public int isShow;

    public WifiBookLoadingMessage(int isShow) {
        this.isShow = isShow;
    }
}
