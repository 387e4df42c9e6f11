/*
 * Wraps one name string, stored as passed, with no null check.
 */
package com.example.lefee.ireader.event;

public class MainEndDataMessage {
    public String name;
    public MainEndDataMessage(String name) {
       this.name = name;
    }
}
