/*
 * Carries one list of RankingBean entries in rankinglist. The getter returns the stored list
 * itself, so a caller's changes to it show in this object.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.RankingBean;

import java.util.List;

public class RankingPackage extends BaseBean {

    private List<RankingBean> rankinglist;

    public List<RankingBean> getRankinglist() {
        return rankinglist;
    }

    public void setRankinglist(List<RankingBean> rankinglist) {
        this.rankinglist = rankinglist;
    }


}
