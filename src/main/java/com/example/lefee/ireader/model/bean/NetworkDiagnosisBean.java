/*
 * Public mutable fields hold download progress and speed, with no accessors.
 */
package com.example.lefee.ireader.model.bean;

public class NetworkDiagnosisBean {
    public int hadfinishByte;//已下载的字节数
    public double speed;//下载网速
    public int totalByte;//总共下载字节数
}
