package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.RankingBean;

import java.util.List;

/** 排行榜总览：男生榜、女生榜 */
public class BillboardPackage extends BaseBean {
    private List<RankingBean> male;
    private List<RankingBean> female;

    public List<RankingBean> getMale() { return male; }
    public List<RankingBean> getFemale() { return female; }
}
