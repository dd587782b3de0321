package com.elravo.tool.launch

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import unnamed.PushProvider

/**
 * Starts the app's push: ARouter creates the push provider and initialises it, and the provider
 * starts the channel that suits the phone (vivo's strong push stays off).
 */
object PushServiceImpl {
    fun start() {
        (ARouter.getInstance().build("/push/provider/PushProviderService").navigation() as? PushProvider)
            ?.initPush(Utils.getApp(), false)
    }
}
