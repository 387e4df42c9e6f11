/*
 * Fills five fields of the shelf fragment with views found by id in its inflated layout, then
 * releases them on unbind. The fragment can touch these fields only between construction of this
 * binding and the unbind call. A lookup whose id is absent, or whose view has another type, fails
 * and leaves later fields unset.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;

public class BookShelfFragment_ViewBinding implements Unbinder {

    private BookShelfFragment target;

    public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
        this.target = target;
        // The lookups run in this order, so a failure here leaves all five fields unset.
        target.mRefreshLinearLayout = Utils.findRequiredViewAsType(source, R.id.mefragment_scroll, "field 'mRefreshLinearLayout'", RefreshLinearLayout.class);
        target.llBatchManagement = Utils.findRequiredViewAsType(source, R.id.llBatchManagement, "field 'llBatchManagement'", LinearLayout.class);
        target.mTextView_tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'mTextView_tvDelete'", TextView.class);
        target.mTextView_tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'mTextView_tvSelectAll'", TextView.class);
        target.mImageView_qiandao_img = Utils.findRequiredViewAsType(source, R.id.qiandao_img, "field 'mImageView_qiandao_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookShelfFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored fragment before the fields makes unbind usable only once, since a
        // second call finds null and throws.
        this.target = null;

        target.mRefreshLinearLayout = null;
        target.llBatchManagement = null;
        target.mTextView_tvDelete = null;
        target.mTextView_tvSelectAll = null;
        target.mImageView_qiandao_img = null;
    }
}
