package unnamed

import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager

/**
 * The A/B group that the server put this client in, "" before it has answered.
 */
object AbSource {
    fun value(): String = FloatWindowABManager.getInstance().currentBean?.group ?: ""
}
