/*
 * Carries several control fields, and each constructor fills a different subset, leaving the rest
 * at their defaults; for example, the one-argument form yields isPlay false, ischeckResult false,
 * nextOrOld 0, isExitPlayMode false and kaishi empty.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读 听书控制
 */

public class ReadSpeekMessage {
    public boolean isPlay;
    public boolean ischeckResult;
    public int nextOrOld;
    public boolean isExitPlayMode;
    public boolean isShowTimerDialog = false;
    public String kaishi = "";


    public ReadSpeekMessage(boolean isPlay, boolean ischeckResult, int nextOrOld, boolean isExitPlayMode) {
        this.isPlay = isPlay;
        this.ischeckResult = ischeckResult;
        this.nextOrOld = nextOrOld;
        this.isExitPlayMode = isExitPlayMode;
    }

    /**
     * Same as the four-argument form, but it also replaces the empty kaishi default with the
     * caller's value.
     */
    public ReadSpeekMessage(boolean isPlay, boolean ischeckResult, int nextOrOld, boolean isExitPlayMode,String kaishi) {
        this.isPlay = isPlay;
        this.ischeckResult = ischeckResult;
        this.nextOrOld = nextOrOld;
        this.isExitPlayMode = isExitPlayMode;
        this.kaishi = kaishi;
    }

    public ReadSpeekMessage(boolean isShowTimerDialog) {
        this.isShowTimerDialog = isShowTimerDialog;
    }

}
