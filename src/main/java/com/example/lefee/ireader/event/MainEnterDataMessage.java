/*
 * Carries one name string, the same shape as MainEndDataMessage but a distinct type.
 */
package com.example.lefee.ireader.event;

public class MainEnterDataMessage {
    public String name;
    public MainEnterDataMessage(String name) {
       this.name = name;
    }
}
