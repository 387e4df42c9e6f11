/*
 * Holds two independent QuanZilBean lists, circles and hot. They share an element type, so only
 * the accessor used decides which list a value lands in, and each list is null until set.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.QuanZilBean;

import java.util.List;

public class QuanZiPackage extends BaseBean {

    private List<QuanZilBean> circles;
    private List<QuanZilBean> hot;

    public List<QuanZilBean> getCircles() {
        return circles;
    }

    public void setCircles(List<QuanZilBean> circles) {
        this.circles = circles;
    }

    public List<QuanZilBean> getHot() {
        return hot;
    }

    public void setHot(List<QuanZilBean> hot) {
        this.hot = hot;
    }



}
