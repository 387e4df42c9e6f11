/*
 * Records one invitation entry: invtname, an int reward and a cashdate string, each with a getter
 * and setter.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

public class MyFriendsRecordBean extends BaseBean {

    private String invtname;
    /**
     * reward and cashdate have no access modifier, so other classes in this package can read and
     * write them directly, bypassing the accessors.
     */
    int reward;//奖励金额
    String cashdate;

    public String getInvtname() {
        return invtname;
    }

    public void setInvtname(String invtname) {
        this.invtname = invtname;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getCashdate() {
        return cashdate;
    }

    public void setCashdate(String cashdate) {
        this.cashdate = cashdate;
    }

}
