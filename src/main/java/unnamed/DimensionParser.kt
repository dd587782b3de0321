package unnamed

import android.util.TypedValue
import com.blankj.utilcode.util.Utils

/**
 * Reads a size such as "12dp", "12px" or "12" (dp) into pixels; an empty size is 0.
 */
object DimensionParser {
    @JvmStatic
    fun parse(value: String): Float {
        val text = value.trim()
        if (text.isEmpty()) return 0f
        if (text.endsWith("px")) return text.removeSuffix("px").toFloat()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, text.removeSuffix("dp").toFloat(),
            Utils.getApp().resources.displayMetrics)
    }
}
