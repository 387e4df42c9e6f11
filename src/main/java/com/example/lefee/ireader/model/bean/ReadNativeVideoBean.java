/*
 * Describes one ad template: an int id, a name, a ReadNativeVideoKey holding its two ids, and a
 * priority.
 */
package com.example.lefee.ireader.model.bean;

public class ReadNativeVideoBean {
    /**
     * 广告模板ID
     */
    private int nwid;
    /**
     * 广告模板名称
     */
    private String nwnm;
    /**
     * 广告模板
     */
    private ReadNativeVideoKey key;


    /**
     * 优先级  数字顺序  默认从上到小大
     */
    private int priority;

    public void setNwid(int nwid){
        this.nwid = nwid;
    }
    public int getNwid(){
        return this.nwid;
    }
    public void setNwnm(String nwnm){
        this.nwnm = nwnm;
    }
    public String getNwnm(){
        return this.nwnm;
    }
    /**
     * Keeps the key object itself. A null key stays null, so callers of getKey must check before
     * reading the ids.
     */
    public void setKey(ReadNativeVideoKey key){
        this.key = key;
    }
    public ReadNativeVideoKey getKey(){
        return this.key;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }
    public int getPriority(){
        return this.priority;
    }
}
