/*
 * Wraps one HelpsDetailBean in the field help. The getter returns it exactly as the setter stored
 * it, or null before any set.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.HelpsDetailBean;

public class HelpsDetailPackage extends BaseBean {

    private HelpsDetailBean help;

    public HelpsDetailBean getHelp() {
        return help;
    }

    public void setHelp(HelpsDetailBean help) {
        this.help = help;
    }

}
