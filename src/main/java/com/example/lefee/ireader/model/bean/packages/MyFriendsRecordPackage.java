/*
 * Carries the list my_invt_list of MyFriendsRecordBean entries from this same package. The list is
 * null until set and is returned without copying.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

import java.util.List;

public class MyFriendsRecordPackage extends BaseBean {

    private List<MyFriendsRecordBean> my_invt_list;

    public List<MyFriendsRecordBean> getMy_invt_list() {
        return my_invt_list;
    }

    public void setMy_invt_list(List<MyFriendsRecordBean> my_invt_list) {
        this.my_invt_list = my_invt_list;
    }


}
