/*
 * Marker type without fields; instances carry no data at all.
 */
package com.example.lefee.ireader.event;

public class MeToUpdateMessage {
    public MeToUpdateMessage() {
    }
}
