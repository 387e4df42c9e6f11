/*
 * Extends the shared tab-activity binding with the select-all checkbox and the delete and add-book
 * buttons of FileSystemActivity. The base class binds its own views first, and this class unbinds
 * its fields before handing off to the base.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.SaoMiaoBaseTabActivity_ViewBinding;

public class FileSystemActivity_ViewBinding extends SaoMiaoBaseTabActivity_ViewBinding {
    /**
     * Kept separately from the base class's reference, so each level clears its own fields and
     * guards its own repeat unbind.
     */
    private FileSystemActivity target;

    public FileSystemActivity_ViewBinding(FileSystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileSystemActivity_ViewBinding(FileSystemActivity target, View source) {
        // The super call binds the base activity's views before the three fields below are looked
        // up.
        super(target, source);
        this.target = target;

        target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.file_system_cb_selected_all, "field 'mCbSelectAll'", CheckBox.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.file_system_btn_delete, "field 'mBtnDelete'", Button.class);
        target.mBtnAddBook = Utils.findRequiredViewAsType(source, R.id.file_system_btn_add_book, "field 'mBtnAddBook'", Button.class);

    }

    @Override
    public void unbind() {
        FileSystemActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here makes a second unbind throw before the base class is reached.
        this.target = null;

        target.mCbSelectAll = null;
        target.mBtnDelete = null;
        target.mBtnAddBook = null;

        // The base unbind runs last, after this level's fields are cleared.
        super.unbind();
    }
}
