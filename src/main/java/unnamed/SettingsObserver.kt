/*
 * Forwards content-change notifications, delivered on the given Handler, to a single registered
 * listener. setListener replaces any earlier listener, and nothing is forwarded before it is first
 * called.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler

class SettingsObserver(handler: Handler) : ContentObserver(handler) {

    interface SettingsChangeListener {
        fun onSettingChanged(selfChange: Boolean, uri: Uri?)
    }

    private var listener: SettingsChangeListener? = null

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        listener?.run {
            // Changes reported without a URI are dropped, so the listener always receives a
            // non-null uri despite the nullable parameter type.
            if (uri != null) {
                onSettingChanged(selfChange, uri)
            }
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun setListener(listener: SettingsChangeListener) {
        this.listener = listener
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
