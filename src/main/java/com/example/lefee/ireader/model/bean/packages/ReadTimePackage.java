/*
 * Holds a single int, all_duration, which reads as 0 until setAll_duration is called.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

public class ReadTimePackage extends BaseBean {

    private int all_duration;

    public int getAll_duration() {
        return all_duration;
    }

    public void setAll_duration(int all_duration) {
        this.all_duration = all_duration;
    }

}
