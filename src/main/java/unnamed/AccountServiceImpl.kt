/*
 * Obtains the user's WeChat profile through UMShareAPI, posts selected profile fields to a login
 * endpoint and returns the resulting token to the caller. Control runs from fetchWeChatInfo into
 * ShareAuthListener. Its onComplete sends the request with a LoginResponseCallback, which saves
 * the token in TokenStore and then calls the success callback. An auth error, a cancel, a failed
 * request or an empty token ends in the failure callback instead.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.obraren.tool.network.response.IResponse

/**
 * ARouter registers this implementation under this path, so callers look it up by the string
 * rather than constructing it.
 */
@Route(path = "/accountManager/IAccountService")
class AccountServiceImpl : AccountService {

    override fun init(context: Context?) {}

    override fun fetchWeChatInfo(
        context: Context,
        resultCallback: ResultCallback<in String, Unit>,
        failureCallback: ProviderFunction<Unit>
    ) {
        // The top activity hosts the platform authorization, so a foreground activity must exist
        // when this is called.
        UMShareAPI.get(context).getPlatformInfo(ActivityUtils.getTopActivity(), SHARE_MEDIA.WEIXIN, ShareAuthListener(failureCallback,resultCallback) )
    }

    /**
     * 分享登录监听
     */
    class ShareAuthListener constructor(
        private val onFailure: ProviderFunction<Unit>,
        private val onSuccess: ResultCallback<in String, Unit>
    ) : UMAuthListener {

        override fun onStart(share_media: SHARE_MEDIA) {}

        /**
         * Name and gender are read once here and passed into the response callback so they can be
         * saved with the token later.
         */
        override fun onComplete(share_media: SHARE_MEDIA, action: Int, map: Map<String, String>) {

            val name = map[StringHelper.decode("")]
            val gender = map[StringHelper.decode("")]

            NetworkApi.post(NetworkRequestHelper.buildUrl(StringHelper.decode(""))).addParam(StringHelper.decode(""), gender)
                .addParam(StringHelper.decode(""), name).addParam(StringHelper.decode(""), map[StringHelper.decode("")])
                .addParam(StringHelper.decode(""), map[StringHelper.decode("")]).addParam(StringHelper.decode(""), getType(map[StringHelper.decode("")]))
                .execute(LoginResponseCallback(onFailure, onSuccess, name, gender))
        }

        override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
            onFailure.invoke()
        }

        override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
            onFailure()
        }

        /**
         * 登录请求回调
         */
        class LoginResponseCallback(
            private val onFailure: ProviderFunction<Unit>, private val onSuccess: ResultCallback<in String, Unit>, private val name: String?,
            private val gender: String?
        ) : IResponse<LoginResultBean?> {

            override fun onSuccess(loginResultBean: LoginResultBean?) {
                handleLogin(loginResultBean)
            }

            override fun onFailure(code: String, msg: String) {
                onFailure()
            }

            private fun handleLogin(loginResultBean: LoginResultBean?) {
                // A null bean and a null token both become an empty string, so one emptiness check
                // covers both cases.
                val token = loginResultBean?.token ?: ""

                if (TextUtils.isEmpty(token)) {
                    onFailure()
                } else {
                    // The token is saved before the caller hears of success, so code run from
                    // onSuccess can already rely on the stored token.
                    TokenStore.saveToken(token, name, gender)
                    onSuccess(token)
                }
            }
        }

        companion object {

            // Maps the platform value to 1 or 2, anything else (or empty) to 0
            private fun getType(social: String?): Int =

                if (TextUtils.isEmpty(social)) {
                    // Null also lands here, since TextUtils.isEmpty treats null as empty.
                    0
                } else if (social == StringHelper.decode("")) {
                    1
                } else if (social == StringHelper.decode("")) {
                    2
                } else 0
        }
    }


}
