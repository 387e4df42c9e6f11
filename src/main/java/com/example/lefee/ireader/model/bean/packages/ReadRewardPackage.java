/*
 * Wraps a list of ReadRewardBean entries under read_rewards. It is stored and returned by
 * reference with no null check, so it reads as null until set.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.ReadRewardBean;

import java.util.List;

public class ReadRewardPackage extends BaseBean {
    private List<ReadRewardBean> read_rewards;

    public List<ReadRewardBean> getRead_rewards() {
        return read_rewards;
    }

    public void setRead_rewards(List<ReadRewardBean> read_rewards) {
        this.read_rewards = read_rewards;
    }
}
