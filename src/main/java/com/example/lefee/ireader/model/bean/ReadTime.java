package com.example.lefee.ireader.model.bean;

/** 一段阅读时长，上传给服务器（失败时以 JSON 列表暂存） */
public class ReadTime {
    private int duration;   // 分钟
    private long time;      // 结束时间，毫秒

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
