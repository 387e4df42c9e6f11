/*
 * Same fields as ReadTimeBookDeatleEvent: int duration, long end_time and int allduration, all set
 * together.
 */
package com.example.lefee.ireader.event;

public class ReadTimeBookShellEvent {
    public int duration;
    public long end_time;
    public int allduration;
    public ReadTimeBookShellEvent(int duration, long end_time, int allduration) {
        this.duration = duration;
        this.end_time = end_time;
        this.allduration = allduration ;
    }
}
