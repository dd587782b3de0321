package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Signs the user in with WeChat: [resultCallback] gets the app server's token,
 * [failureCallback] runs when the sign-in fails.
 */
interface AccountService : IProvider {
    fun fetchWeChatInfo(context: Context, resultCallback: ResultCallback<in String, Unit>, failureCallback: ProviderFunction<Unit>)
}
