/*
 * Wraps one ReviewDetailBean in the field review. The getter returns whatever the setter last
 * stored, or null before the first call.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.ReviewDetailBean;

public class ReviewDetailPackage extends BaseBean {

    private ReviewDetailBean review;

    public ReviewDetailBean getReview() {
        return review;
    }

    public void setReview(ReviewDetailBean review) {
        this.review = review;
    }


}
