package com.example.lefee.ireader.event;

import com.example.lefee.ireader.model.bean.CollBookBean;

/**
 * 下载服务对 DeleteTaskEvent 的答复：isDelete 为 false 表示该书的任务正在下载，不能删除
 */
public class DeleteResponseEvent {
    public boolean isDelete;
    public CollBookBean collBook;

    public DeleteResponseEvent(boolean isDelete, CollBookBean collBook) {
        this.isDelete = isDelete;
        this.collBook = collBook;
    }
}
