/*
 * Stores the passed byte array reference itself, not a copy of it.
 */
package com.example.lefee.ireader.event;

public class MyDataPicMessage {
   public byte[] datas;
    public MyDataPicMessage(byte[] datas) {
       this.datas = datas;
    }
}
