/*
 * Empty marker type holding no fields and no state.
 */
package com.example.lefee.ireader.event;

public class QianDaoVideoMessage {
    public QianDaoVideoMessage() {

    }
}
