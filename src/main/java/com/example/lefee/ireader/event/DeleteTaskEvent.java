/*
 * Bundles a CollBookBean with two independent flags, isRemoveAdapter and isRemoveDownload; the
 * constructor stores the bean reference as given, with no null check and no copy.
 */
package com.example.lefee.ireader.event;

import com.example.lefee.ireader.model.bean.CollBookBean;

public class DeleteTaskEvent {

    public CollBookBean collBook;
    public boolean isRemoveAdapter ;
    public boolean isRemoveDownload ;
    public DeleteTaskEvent(CollBookBean collBook ,boolean isRemoveAdapter ,boolean isRemoveDownload) {
        this.collBook = collBook;
        this.isRemoveAdapter = isRemoveAdapter;
        this.isRemoveDownload = isRemoveDownload;
    }
}
