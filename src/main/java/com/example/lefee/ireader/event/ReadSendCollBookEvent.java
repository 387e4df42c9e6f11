/*
 * Wraps one CollBookBean reference, shared with the sender rather than copied by the constructor.
 */
package com.example.lefee.ireader.event;

import com.example.lefee.ireader.model.bean.CollBookBean;

public class ReadSendCollBookEvent {

    public CollBookBean mCollBookBean;

    public ReadSendCollBookEvent(CollBookBean mCollBookBean) {
        this.mCollBookBean = mCollBookBean;
    }
}
