/*
 * Holds one day's sign-in entry: a date string, a double flag and a state code.
 */
package com.example.lefee.ireader.model.bean;

//签到的实体类
public class QianDaoBean extends BaseBean{
    private String date;//日期
    private boolean isDouble;//是否双倍
    private int state;//签到状态 0 已签 1  未签

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isDouble() {
        return isDouble;
    }

    /**
     * Because the boolean field is named isDouble, the accessor pair is isDouble and setDouble.
     */
    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
