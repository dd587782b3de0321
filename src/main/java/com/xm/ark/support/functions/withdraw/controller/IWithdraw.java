package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * Withdrawal requests made one by one: a new request, its listeners, then the call.
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> successListener);

    IWithdraw fail(ResultListener<WithdrawError> failListener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int withdrawId, double amount, int wxCash);

    void customizeWithdrawApply(String configId, int id, double money, int wxCash);
}
