/*
 * Carries one isBanner flag, set once by the only constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：广点通关闭
 */

public class GDTBookCloseMessage {
    public boolean isBanner;

    public GDTBookCloseMessage(boolean isBanner) {
        this.isBanner = isBanner;
    }
}
