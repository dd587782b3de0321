package com.xm.ark.support.functions.withdraw.data;

/**
 * Why a withdrawal request failed: a code and the message.
 */
public class WithdrawError {

    public final int code;
    public final String msg;

    public WithdrawError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
