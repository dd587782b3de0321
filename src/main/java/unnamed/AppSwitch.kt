package unnamed

import com.obraren.tool.utils.PrefsUtils

/** The app's own on/off switch, kept in the app's settings. */
object AppSwitch {
    private const val KEY = "app_switch"

    @JvmStatic
    fun isEnabled(): Boolean = PrefsUtils.getBoolean(KEY)
}
