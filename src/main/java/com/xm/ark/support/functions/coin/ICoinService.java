/*
 * Describes the coin and withdrawal operations as asynchronous calls. Each takes the arguments its
 * request needs, plus a CallBackListener for the typed result and a CallBackErrorListener that
 * receives a CommonResp with a status and a message. Results come as beans (UserCoinInfo,
 * OperateCoinInfo, CoinConfig, CommonResp), or as a raw JSONArray or JSONObject where no bean is
 * used.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's coins (points) and their withdrawal.
 */
public interface ICoinService {

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> success, CallBackErrorListener error);

    void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error);

    void getCoinConfigList(CallBackListener<List<CoinConfig>> success, CallBackErrorListener error);

    /**
     * Unlike CoinNetController's addCoin, this takes a recordId but no ad fields; OperateCoinInfo
     * carries both the new total and the coins actually moved.
     */
    void addCoin(String userId, int taskType, Double num, String recordId, CallBackListener<OperateCoinInfo> success, CallBackErrorListener error);

    void subtractCoin(String userId, int taskType, Double num, CallBackListener<OperateCoinInfo> success, CallBackErrorListener error);

    void generateCoin(String userId, int taskType, CallBackListener<JSONObject> success, CallBackErrorListener error);

    /**
     * taskType is a String here, while add, subtract and generate take an int.
     */
    void getCoinConfig(String taskType, CallBackListener<CoinConfig> success, CallBackErrorListener error);

    void getWithdrawList(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error);

    void getAllWithdrawList(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error);

    void withdrawApplyWithdrawId(String userId, String withdrawId, CallBackListener<CommonResp> success, CallBackErrorListener error);

    void withdrawApplyWithdrawId(int outlet, String userId, String withdrawId, CallBackListener<CommonResp> success, CallBackErrorListener error);
}
