/*
 * Holds four CarefullyPackage sections in named fields (banner_img, carefullybooks, freebooks and
 * newbooks), each read and written through its own accessor pair.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

public class CarefullyBookPackage extends BaseBean {

    /**
     * All four fields share one type, so only the accessor name keeps, say, freebooks from being
     * stored in newbooks. Any section that was never set reads as null.
     */
    private CarefullyPackage banner_img;
    private CarefullyPackage carefullybooks;
    private CarefullyPackage freebooks;
    private CarefullyPackage newbooks;

    public CarefullyPackage getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(CarefullyPackage banner_img) {
        this.banner_img = banner_img;
    }

    public CarefullyPackage getCarefullybooks() {
        return carefullybooks;
    }

    public void setCarefullybooks(CarefullyPackage carefullybooks) {
        this.carefullybooks = carefullybooks;
    }

    public CarefullyPackage getFreebooks() {
        return freebooks;
    }

    public void setFreebooks(CarefullyPackage freebooks) {
        this.freebooks = freebooks;
    }

    public CarefullyPackage getNewbooks() {
        return newbooks;
    }

    public void setNewbooks(CarefullyPackage newbooks) {
        this.newbooks = newbooks;
    }

}
