/*
 * Binds the sex choice dialog's close image and its two buttons, and routes clicks on all three to
 * the dialog's single onClick, which must tell them apart by view id. The views are kept in fields
 * so unbind can detach the listeners as well as null the dialog's fields.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class SexChooseDialog_ViewBinding implements Unbinder {
    private SexChooseDialog target;

    /**
     * Held only so unbind can remove the click listeners these views still carry.
     */
    private View ivCloseView;
    private View btnBoyView;
    private View btnGirlView;

    public SexChooseDialog_ViewBinding(SexChooseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SexChooseDialog_ViewBinding(final SexChooseDialog target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast; a missing id or a wrong class throws
        // IllegalStateException quoting the description text.
        view = Utils.findRequiredView(source, R.id.choose_iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.choose_iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted reset runs on the
        // main thread, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_btn_boy, "field 'mBtnBoy' and method 'onClick'");
        target.mBtnBoy = Utils.castView(view, R.id.choose_btn_boy, "field 'mBtnBoy'", Button.class);
        btnBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_btn_girl, "field 'mBtnGirl' and method 'onClick'");
        target.mBtnGirl = Utils.castView(view, R.id.choose_btn_girl, "field 'mBtnGirl'", Button.class);
        btnGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SexChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mBtnBoy = null;
        target.mBtnGirl = null;

        // Listeners are cleared before the references go, because the anonymous listeners hold the
        // dialog and would keep it reachable from the views.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnBoyView.setOnClickListener(null);
        btnBoyView = null;
        btnGirlView.setOnClickListener(null);
        btnGirlView = null;
    }
}
