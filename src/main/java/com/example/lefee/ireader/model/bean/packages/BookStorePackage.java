/*
 * Groups two lists for a book store view, CategoryList of BookStoreFragmetBean and HotRecoList of
 * BookStoreFragmetTuiJianBean. Each is kept in a separate field with its own getter and setter.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.BookStoreFragmetBean;
import com.example.lefee.ireader.model.bean.BookStoreFragmetTuiJianBean;

import java.util.ArrayList;

public class BookStorePackage extends BaseBean {

    /**
     * Both lists stay null until set. The getters hand back the stored ArrayList itself, so
     * changes a caller makes to it show in this object.
     */
    private ArrayList<BookStoreFragmetBean> CategoryList;
    private ArrayList<BookStoreFragmetTuiJianBean>HotRecoList;

    public ArrayList<BookStoreFragmetBean> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(ArrayList<BookStoreFragmetBean> categoryList) {
        CategoryList = categoryList;
    }

    public ArrayList<BookStoreFragmetTuiJianBean> getHotRecoList() {
        return HotRecoList;
    }

    public void setHotRecoList(ArrayList<BookStoreFragmetTuiJianBean> hotRecoList) {
        HotRecoList = hotRecoList;
    }
}
