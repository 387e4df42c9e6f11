/*
 * Wraps a single CommentDetailBean under the field post. The getter returns exactly what the
 * setter last stored, or null before any call.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.CommentDetailBean;

public class CommentDetailPackage extends BaseBean {

    private CommentDetailBean post;

    public CommentDetailBean getPost() {
        return post;
    }

    public void setPost(CommentDetailBean post) {
        this.post = post;
    }


}
