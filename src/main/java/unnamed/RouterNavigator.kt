/*
 * Opens a route for a URL string through ARouter. It ignores null or empty input and prints any
 * exception raised while building or navigating instead of rethrowing it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 路由系统
 */
object RouterNavigator {

    fun navigateTo(url: String?, context: Context?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(
                context,
                RouteNavCallback()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passed with every navigation; a lost route gets only the inherited handling, and arrival
     * does nothing.
     */
    class RouteNavCallback : NavCallback() {
        override fun onLost(postcard: Postcard) {
            super.onLost(postcard)
        }

        override fun onArrival(postcard: Postcard) {}

    }

}
