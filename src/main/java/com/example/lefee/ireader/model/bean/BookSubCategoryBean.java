/*
 * Carries one list of BookStoreFragmetBean and two string lists, plus the inherited ok flag;
 * getters return and setters store the same list references, so every holder shares one list.
 */
package com.example.lefee.ireader.model.bean;

import java.util.ArrayList;

public class BookSubCategoryBean extends BaseBean {
    /**
     * All three lists are public and null until assigned, so check them before iterating.
     */
    public ArrayList<BookStoreFragmetBean> CategoryList;
    public ArrayList<String> serials;
    public ArrayList<String> vip;

    public ArrayList<BookStoreFragmetBean> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(ArrayList<BookStoreFragmetBean> categoryList) {
        CategoryList = categoryList;
    }

    public ArrayList<String> getSerials() {
        return serials;
    }

    public void setSerials(ArrayList<String> serials) {
        this.serials = serials;
    }

    public ArrayList<String> getVip() {
        return vip;
    }

    public void setVip(ArrayList<String> vip) {
        this.vip = vip;
    }
}
