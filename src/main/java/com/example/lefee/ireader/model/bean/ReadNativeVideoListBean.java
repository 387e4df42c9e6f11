/*
 * Wraps a list of ReadNativeVideoBean entries. The field is public, so it can be read or replaced
 * directly as well as through the accessors.
 */
package com.example.lefee.ireader.model.bean;

import java.util.ArrayList;

public class ReadNativeVideoListBean extends BaseBean {
    public ArrayList<ReadNativeVideoBean> getNws() {
        return nws;
    }

    public void setNws(ArrayList<ReadNativeVideoBean> nws) {
        this.nws = nws;
    }

    public ArrayList<ReadNativeVideoBean> nws;
}
