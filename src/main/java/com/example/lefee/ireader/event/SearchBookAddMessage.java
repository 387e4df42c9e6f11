/*
 * Wraps one book_id string, assigned unchanged by the constructor.
 */
package com.example.lefee.ireader.event;

public class SearchBookAddMessage {
    public String book_id;

    public SearchBookAddMessage(String book_id) {
        this.book_id = book_id;
    }
}
