/*
 * Wraps a day string exactly as the caller supplies it.
 */
package com.example.lefee.ireader.event;

public class QianDaoBuQianMessage {
    public String day;
    public QianDaoBuQianMessage(String day) {
        this.day = day;
    }
}
