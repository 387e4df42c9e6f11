/*
 * Empty marker type with no state to read from it.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：乐豆有变化，从书架界面过来
 */

public class LeDouBianHuaMessage{
    public LeDouBianHuaMessage() {
    }
}
