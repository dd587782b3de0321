/*
 * Implements the coin service as one shared instance that forwards each request to a coin or
 * withdraw network controller and turns the JSON replies into beans, arrays or status responses.
 * Every public method first passes its work to ensureLoggedIn, which may log in silently before
 * the real request runs. Network replies land in small per-operation handlers, and each handler
 * hands its outcome to dispatchSuccess or dispatchError, which deliver it to the caller's listener
 * on the UI thread. Withdrawals also check for a bound payout account, start an authorization flow
 * when none is bound, and apply only after that flow succeeds.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinProvider implements ICoinService {


    /**
     * Both controllers are built from AdCore's application when the singleton is created, so that
     * application must already be available before getInstance is first called.
     */
    private final CoinNetController coinNetController = new CoinNetController(AdCore.getApplication());
    private final WithdrawNetController withdrawNetController = new WithdrawNetController(AdCore.getApplication());

    /**
     * Holder class: the instance is created the first time getInstance touches this class, not
     * when CoinProvider itself is loaded.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * Runs proceed once a user id is expected to exist. If the stored Wx user info is null or has
     * no user id, it calls loginByAdHead and runs proceed on both success and failure, so the
     * request still goes out when that login fails. If no IUserService is registered, it returns
     * without running proceed, and neither of the caller's listeners is ever called.
     */
    private void ensureLoggedIn(Runnable proceed) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        if (wxUserInfo == null || wxUserInfo.getUserId() == null) {
            userService.loginByAdHead(result -> proceed.run(), error -> proceed.run());
        } else {
            proceed.run();
        }
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> success, CallBackErrorListener error) {
        // The lambda captures the arguments, so the fetch runs later with these same values,
        // possibly from inside the login callback.
        ensureLoggedIn(() -> fetchUserCoinInfo(userId, error, success));
    }

    @Override
    public void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> fetchUserCoinDetail(userId, error, success));
    }

    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> fetchCoinConfigList(error, success));
    }

    /**
     * Chooses between two requests. When recordId names a bean in StatisticsAdCache, the ad's
     * placement id, position type, true eCPM, source id and position id are sent with the coin
     * change; otherwise only user, task type and amount are sent.
     */
    @Override
    public void addCoin(String userId, int taskType, Double num, String recordId, CallBackListener<OperateCoinInfo> success, CallBackErrorListener error) {
        StatisticsAdCache cache = StatisticsAdCache.getInstance();
        StatisticsAdBean statisticsAdBean = cache.getBean(recordId);

        // The ad fields are copied into locals here, before login, so the request sends the values
        // cached at call time even if login finishes later.
        if (recordId != null && statisticsAdBean != null) {
            String statisticsAdPlacementId = statisticsAdBean.getPlacementId();
            String statisticsAdPositionType = String.valueOf(statisticsAdBean.getAdPositionType());
            double statisticsAdTrueEcpm = statisticsAdBean.getTrueEcpm();
            String statisticsAdSource = statisticsAdBean.getSourceId();
            String statisticsAdPosId = statisticsAdBean.getAdPosId();


            ensureLoggedIn(() -> doAddCoinWithAd(userId, taskType, num, recordId, statisticsAdTrueEcpm, statisticsAdPlacementId, statisticsAdPositionType, statisticsAdSource, statisticsAdPosId, error, success));

        } else {
            ensureLoggedIn(() -> doAddCoin(userId, taskType, num, error, success));
        }

    }

    /**
     * Ad-linked add; success and failure go to separate handlers that both end in the UI-thread
     * dispatchers.
     */
    private void doAddCoinWithAd(String userId, int taskType, Double num, String recordId, double trueEcpm, String placementId, String adPositionType, String sourceId, String adPosId, CallBackErrorListener error, CallBackListener success) {
        coinNetController.addCoin(userId, taskType, num, recordId, trueEcpm, placementId, adPositionType, sourceId, adPosId,

                response -> onAddCoinWithAdResponse(error, success, response),
                err -> onAddCoinError(error, err)
        );
    }

    /**
     * Plain add without ad data; its reply is parsed the same way as the ad-linked variant.
     */
    private void doAddCoin(String userId, int taskType, Double num, CallBackErrorListener error, CallBackListener success) {
        coinNetController.addCoin(userId, taskType, num,
                response -> onAddCoinResponse(error, success, response),
                err -> onAddCoinFallbackError(error, err)
        );
    }

    @Override
    public void subtractCoin(String userId, int taskType, Double num, CallBackListener<OperateCoinInfo> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> doSubtractCoin(userId, taskType, num, error, success));
    }

    @Override
    public void generateCoin(String userId, int taskType, CallBackListener<JSONObject> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> doGenerateCoin(userId, taskType, error, success));
    }

    @Override
    public void getCoinConfig(String taskType, CallBackListener<CoinConfig> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> fetchCoinConfig(taskType, error, success));
    }

    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> fetchWithdrawList(userId, error, success));
    }

    @Override
    public void getAllWithdrawList(String userId, CallBackListener<JSONArray> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> fetchAllWithdrawList(userId, error, success));
    }

    /**
     * Requests the full withdraw page list; the reply is reduced to a single JSON array in
     * onAllWithdrawListResponse.
     */
    private void fetchAllWithdrawList(String userId, CallBackErrorListener error, CallBackListener success) {
        withdrawNetController.pointsAllWithdrawPage(userId, response -> this.onAllWithdrawListResponse(error, success, response), err -> this.onAllWithdrawListError(error, err));
    }

    @Override
    public void withdrawApplyWithdrawId(String userId, String withdrawId, CallBackListener<CommonResp> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> withdrawApplyAfterWxAuth(userId, withdrawId, success, error));
    }

    /**
     * outlet picks the payout account and is also sent to the type-aware endpoint: 1 requires
     * bound Wx info, 2 requires bound Ali info.
     */
    @Override
    public void withdrawApplyWithdrawId(int outlet, String userId, String withdrawId, CallBackListener<CommonResp> success, CallBackErrorListener error) {
        ensureLoggedIn(() -> withdrawApplyAfterAuth(outlet, userId, withdrawId, success, error));
    }

    /**
     * Applies only after the needed account is bound, starting authorization first when it is not.
     * Any outlet other than 1 or 2 matches neither branch, so no request is made and neither
     * listener is called.
     */
    private void withdrawApplyAfterAuth(int outlet, String userId, String withdrawId, CallBackListener success, CallBackErrorListener error) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (outlet == 1) {
            if (userService.hasBindWxInfo()) {
                doWithdrawApplyByType(outlet, userId, withdrawId, success, error);
            } else {
                //绑定微信
                AdCore.callWxLoginAuthorize(AdCore.getApplication(), new IWxCallback() {

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // Result code 0 is the only value treated as success; a null result or any
                        // other code reports an error and no withdrawal is requested.
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                            doWithdrawApplyByType(outlet, userId, withdrawId, success, error);
                        } else {
                            dispatchError(new VolleyError(StringHelper.decode("")), error);
                        }
                    }

                    // Only the authorize result decides the flow; these two callbacks are left
                    // empty.
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                    }


                    @Override
                    public void onResp(BaseResp baseResp) {

                    }
                });
            }
        } else if (outlet == 2) {
            if (userService.hasBindAliInfo()) {
                doWithdrawApplyByType(outlet, userId, withdrawId, success, error);
            } else {
                //绑定支付宝
                if (ActivityUtils.getTopActivity() == null) {
                    dispatchError(new VolleyError(StringHelper.decode("")), error);
                    return;
                }
                AdCore.callAliLoginAuthorize(ActivityUtils.getTopActivity(), new IAliCallback() {

                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        // Any successful Ali login proceeds straight to the apply request; the
                        // result object is not inspected.
                        doWithdrawApplyByType(outlet, userId, withdrawId, success, error);
                    }

                    @Override
                    public void onLoginFailure(String desc) {
                        // The failure description from the Ali flow is appended to the error
                        // message passed on.
                        dispatchError(new VolleyError(StringHelper.decode("") + desc), error);
                    }
                });


            }
        }

    }

    /**
     * Wx-only variant: checks only the Wx binding and calls the withdraw endpoint that takes no
     * outlet.
     */
    private void withdrawApplyAfterWxAuth(String userId, String withdrawId, CallBackListener success, CallBackErrorListener error) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            doWithdrawApply(userId, withdrawId, success, error);
        } else {
            //绑定微信
            AdCore.callWxLoginAuthorize(AdCore.getApplication(), new IWxCallback() {

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // Same rule as the typed path: only result code 0 lets the apply request go
                    // out.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        doWithdrawApply(userId, withdrawId, success, error);
                    } else {
                        dispatchError(new VolleyError(StringHelper.decode("")), error);
                    }
                }

                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }


                @Override
                public void onResp(BaseResp baseResp) {

                }
            });
        }
    }

    /**
     * The generate reply is forwarded without parsing, so the caller receives the raw JSONObject.
     */
    private void doGenerateCoin(String userId, int taskType, CallBackErrorListener error, CallBackListener success) {
        coinNetController.generateCoin(userId, taskType, response -> onGenerateCoinResponse(error, success, response), err -> onGenerateCoinError(error, err));
    }

    private void doWithdrawApply(String userId, String withdrawId, CallBackListener success, CallBackErrorListener error) {
        withdrawNetController.withdrawApplyWithdrawId(userId, withdrawId, response -> this.onWithdrawApplyResult(error, success, response), err -> this.onWithdrawApplyError(error, err));
    }

    /**
     * Typed apply request; its reply is read the same way as the untyped one, into a status code.
     */
    private void doWithdrawApplyByType(int outlet, String userId, String withdrawId, CallBackListener success, CallBackErrorListener error) {
        withdrawNetController.withdrawApplyWithdrawId(outlet, userId, withdrawId, response -> this.onWithdrawApplyByTypeResult(error, success, response), err -> this.onWithdrawApplyByTypeError(error, err));
    }

    private void fetchWithdrawList(String userId, CallBackErrorListener error, CallBackListener success) {
        withdrawNetController.pointsWithdrawPage(userId, response -> this.onWithdrawListResponse(error, success, response), err -> this.onWithdrawListError(error, err));
    }

    /**
     * Unlike the other fetches, this one validates the reply before parsing it.
     */
    private void fetchCoinConfig(String taskType, CallBackErrorListener error, CallBackListener success) {
        coinNetController.getCoinConfig(taskType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or non-object data field becomes an error whose message is the full
                // response text, so success never receives a config built from nothing.
                JSONObject data = response.optJSONObject(StringHelper.decode(""));
                if (data == null) {
                    dispatchError(new VolleyError(response.toString()), error);
                    return;
                }
                // The org.json object is turned back into text so fastjson can map it onto
                // CoinConfig.
                CoinConfig coinConfig = JSON.parseObject(data.toString(), CoinConfig.class);
                dispatchSuccess(coinConfig, error, success);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                dispatchError(err, error);
            }
        });
    }

    private void fetchCoinConfigList(CallBackErrorListener error, CallBackListener success) {
        coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives an empty string when the field is missing; whatever the parser
                // returns is passed to success without a check.
                String dataJSONArray = response.optString(StringHelper.decode(""));
                List<CoinConfig> coinConfigList = JSON.parseArray(dataJSONArray, CoinConfig.class);
                dispatchSuccess(coinConfigList, error, success);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                dispatchError(err, error);
            }
        });
    }

    private void fetchUserCoinInfo(String userId, CallBackErrorListener error, CallBackListener success) {
        coinNetController.getUserCoinInfo(userId, response -> this.onUserCoinInfoResponse(error, success, response), err -> this.onUserCoinInfoError(error, err));
    }

    private void fetchUserCoinDetail(String userId, CallBackErrorListener error, CallBackListener success) {
        coinNetController.getUserCoinDetailInfo(userId, response -> this.onUserCoinDetailResponse(error, success, response), err -> this.onUserCoinDetailError(error, err));
    }

    private void doSubtractCoin(String userId, int taskType, Double num, CallBackErrorListener error, CallBackListener success) {
        coinNetController.subtractCoin(userId, taskType, num, response -> this.onSubtractCoinResponse(error, success, response), err -> this.onSubtractCoinError(error, err));
    }

    /**
     * Reads the data field as text and maps it onto UserCoinInfo; the result goes to success
     * without a null check.
     */
    private void onUserCoinInfoResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        String dataJson = result.optString(StringHelper.decode(""));
        UserCoinInfo userCoinSumBean = JSON.parseObject(dataJson, UserCoinInfo.class);
        dispatchSuccess(userCoinSumBean, error, success);
    }

    private void onUserCoinInfoError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    private void onUserCoinDetailResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        // optJSONArray returns null when the field is absent or not an array, so success may
        // receive null.
        JSONArray coinDetailArray = result.optJSONArray(StringHelper.decode(""));
        dispatchSuccess(coinDetailArray, error, success);
    }

    private void onUserCoinDetailError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    /**
     * Parses the data field into OperateCoinInfo, then overrides actualCoin from a nested object
     * when one is present. optDouble falls back to -1, so a nested object lacking a numeric field
     * sets actualCoin to -1, while a missing nested object leaves the parsed value untouched.
     */
    private void onAddCoinWithAdResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        String dataJson = result.optString(StringHelper.decode(""));
        OperateCoinInfo coinInfo = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject actualObj = result.optJSONObject(StringHelper.decode(""));
        if (actualObj != null) {
            double actualCoin = actualObj.optDouble(StringHelper.decode(""), -1);
            coinInfo.setActualCoin(actualCoin);
        }
        dispatchSuccess(coinInfo, error, success);
    }

    /**
     * Parses exactly like onAddCoinWithAdResponse, including the -1 fallback for actualCoin.
     */
    private void onAddCoinResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        String dataJson = result.optString(StringHelper.decode(""));
        OperateCoinInfo coinInfo = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject actualObj = result.optJSONObject(StringHelper.decode(""));
        if (actualObj != null) {
            double actualCoin = actualObj.optDouble(StringHelper.decode(""), -1);
            coinInfo.setActualCoin(actualCoin);
        }
        dispatchSuccess(coinInfo, error, success);

    }


    /**
     * Failures from the ad-linked add are forwarded unchanged.
     */
    private void onAddCoinError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    /**
     * Failures from the plain add are forwarded unchanged.
     */
    private void onAddCoinFallbackError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    /**
     * Same parsing as the add handlers: the data field becomes OperateCoinInfo and actualCoin is
     * overridden from the nested object, defaulting to -1.
     */
    private void onSubtractCoinResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        String dataJson = result.optString(StringHelper.decode(""));
        OperateCoinInfo subtractCoinSuccessBean = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject actualObj = result.optJSONObject(StringHelper.decode(""));
        if (actualObj != null) {
            double actualCoin = actualObj.optDouble(StringHelper.decode(""), -1);
            subtractCoinSuccessBean.setActualCoin(actualCoin);
        }
        dispatchSuccess(subtractCoinSuccessBean, error, success);
    }

    private void onSubtractCoinError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    /**
     * No parsing: the whole response object is the success value.
     */
    private void onGenerateCoinResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        dispatchSuccess(result, error, success);
    }

    private void onGenerateCoinError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    private void onWithdrawApplyResult(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        // -2 is used when the status field is absent or not an integer; the CommonResp message is
        // always empty here.
        int resultStatus = result.optInt(StringHelper.decode(""), -2);
        dispatchSuccess(new CommonResp(resultStatus, ""), error, success);

    }

    private void onWithdrawApplyError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    private void onWithdrawApplyByTypeResult(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        // Same status reading as the untyped apply, with -2 as the fallback and an empty message.
        int resultStatus = result.optInt(StringHelper.decode(""), -2);
        dispatchSuccess(new CommonResp(resultStatus, ""), error, success);

    }

    private void onWithdrawApplyByTypeError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    private void onWithdrawListResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        // May pass null when the list field is absent or not an array.
        dispatchSuccess(result.optJSONArray(StringHelper.decode("")), error, success);
    }

    private void onWithdrawListError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }

    private void onAllWithdrawListResponse(CallBackErrorListener error, CallBackListener success, JSONObject result) {
        // Same extraction as onWithdrawListResponse, so a missing array also arrives as null.
        dispatchSuccess(result.optJSONArray(StringHelper.decode("")), error, success);
    }

    private void onAllWithdrawListError(CallBackErrorListener error, VolleyError err) {
        dispatchError(err, error);
    }


    /**
     * Every success path ends here. The listener is called on the UI thread so it can touch views;
     * a null listener simply drops the result.
     */
    private <T> void dispatchSuccess(T result, CallBackErrorListener error, CallBackListener<T> success) {
        ThreadUtils.runInUIThread(() -> {
            if (success != null) {
                success.onSuccess(result);
            }
        });
    }


    /**
     * The VolleyError is converted to the caller-facing form by CommonResp.dealByVolleyError
     * inside the UI-thread task; a null listener means the error is dropped.
     */
    private void dispatchError(VolleyError error, CallBackErrorListener errorCallBack) {
        ThreadUtils.runInUIThread(() -> {
            if (errorCallBack != null) {
                errorCallBack.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

}
