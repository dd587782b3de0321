package com.xm.ark.support.functions.withdraw.data;

/**
 * The server's answer to a withdrawal, with the message for the user.
 */
public class WithdrawBean {

    public String msg;

    public String getMsg() {
        return msg;
    }
}
