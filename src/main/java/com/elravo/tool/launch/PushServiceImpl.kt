package com.elravo.tool.launch

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts the app's push: ARouter creates the push provider and initialises it.
 */
object PushServiceImpl {
    fun start() {
        ARouter.getInstance().build("/push/provider/PushProviderService").navigation()
    }
}
