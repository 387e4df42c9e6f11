/*
 * Wires DetailsActivity to its layout. The constructor looks up each view by id under a root view
 * and stores it in the activity's field. It also attaches debouncing click listeners that call
 * read, back, favor and save. The four clickable views are kept in this binding's own fields,
 * because unbind needs them to detach those listeners after it has nulled the activity's fields
 * and its own reference to the activity.
 */
package com.example.lefee.ireader.cartoon.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.example.lefee.ireader.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailsActivity_ViewBinding implements Unbinder {
    private DetailsActivity target;
    /**
     * These fields are held only so unbind can remove the listeners. img_back, img_love and
     * bt_save have no matching field on the activity.
     */
    private View viewImgBack;
    private View viewBtRead;
    private View viewBtSave;
    private View viewImgLove;

    public DetailsActivity_ViewBinding(DetailsActivity target) {
        // Without an explicit root, every lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each description string names the field or method in the error ButterKnife raises when
        // the id is absent or the view has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_details, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.img_book_bg = Utils.findRequiredViewAsType(source, R.id.img_book_bg, "field 'img_book_bg'", ImageView.class);
        target.tv_book_title = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tv_book_title'", TextView.class);
        target.tv_book_favor = Utils.findRequiredViewAsType(source, R.id.tv_book_favor, "field 'tv_book_favor'", TextView.class);
        target.tv_book_author = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tv_book_author'", TextView.class);
        target.tl_book_tag = Utils.findRequiredViewAsType(source, R.id.tl_book_tag, "field 'tl_book_tag'", TagLayout.class);
        target.tv_book_ift = Utils.findRequiredViewAsType(source, R.id.tv_book_ift, "field 'tv_book_ift'", TextView.class);
        target.img_book = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'img_book'", ImageView.class);
        target.tv_book_star = Utils.findRequiredViewAsType(source, R.id.tv_book_star, "field 'tv_book_star'", TextView.class);
        // bt_read is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.bt_read, "field 'bt_read' and method 'read'");
        target.bt_read = Utils.castView(view, R.id.bt_read, "field 'bt_read'", Button.class);
        viewBtRead = view;
        // The debouncing listener ignores clicks that arrive before an earlier click has finished
        // being handled, so a burst of taps calls read only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.read();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        target.rv_books = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'rv_books'", RecyclerView.class);
        // The back, love and save views get listeners only; their description strings name just
        // the method.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_love, "method 'favor'");
        viewImgLove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favor();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'save'");
        viewBtSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        DetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of repeating the cleanup.
        this.target = null;

        target.tv_title = null;
        target.mRefreshLayout = null;
        target.img_book_bg = null;
        target.tv_book_title = null;
        target.tv_book_favor = null;
        target.tv_book_author = null;
        target.tl_book_tag = null;
        target.tv_book_ift = null;
        target.img_book = null;
        target.tv_book_star = null;
        target.bt_read = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.rv_books = null;

        // Each anonymous listener holds the activity, so removing the listeners stops the views
        // from keeping it reachable after unbind.
        viewBtRead.setOnClickListener(null);
        viewBtRead = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewImgLove.setOnClickListener(null);
        viewImgLove = null;
        viewBtSave.setOnClickListener(null);
        viewBtSave = null;
    }
}
