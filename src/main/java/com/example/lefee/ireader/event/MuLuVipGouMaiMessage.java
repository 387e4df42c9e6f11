/*
 * Pairs a chapter_id string with an isVip flag, both set together by the constructor.
 */
package com.example.lefee.ireader.event;

public class MuLuVipGouMaiMessage {
    public String chapter_id;
    public boolean isVip;

    public MuLuVipGouMaiMessage(String chapter_id, boolean isVip) {
        this.chapter_id = chapter_id;
        this.isVip = isVip;
    }
}
