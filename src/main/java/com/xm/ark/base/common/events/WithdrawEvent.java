package com.xm.ark.base.common.events;

import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

/**
 * Posted on EventBus as a withdrawal goes: 1 when it starts, 2 with the server's answer when it
 * succeeds, 3 when it fails.
 */
public class WithdrawEvent {

    public final int what;
    public final WithdrawBean data;

    public WithdrawEvent(int what) {
        this(what, null);
    }

    public WithdrawEvent(int what, WithdrawBean data) {
        this.what = what;
        this.data = data;
    }
}
