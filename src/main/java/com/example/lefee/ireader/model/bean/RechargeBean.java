/*
 * Describes one recharge option: a money amount as a double, a face value, recommend and activity
 * ints, content text, and an ok flag with its own accessors.
 */
package com.example.lefee.ireader.model.bean;

public class RechargeBean {
    /**
     * The amount is a double, so values such as 0.1 are stored approximately, and summing or
     * comparing them exactly needs care.
     */
    private double RechargeMoney;
    private int Facevalue;
    private int Recommend;
    private int ActivityID;
    private String content;
    /**
     * ok is package-private with no initializer, so it starts false.
     */
    boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public double getRechargeMoney() {
        return RechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        RechargeMoney = rechargeMoney;
    }

    public int getFacevalue() {
        return Facevalue;
    }

    public void setFacevalue(int facevalue) {
        Facevalue = facevalue;
    }

    public int getRecommend() {
        return Recommend;
    }

    public void setRecommend(int recommend) {
        Recommend = recommend;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
