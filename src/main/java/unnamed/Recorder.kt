package unnamed

import com.quavafen.stepaward.base.utils.AnalyticsTracker

/** Records a step of the app's flows in its analytics: the step's name and what it found. */
object Recorder {
    @JvmStatic
    fun record(name: String, value: String) {
        AnalyticsTracker.trackWithPairs(AnalyticsTracker.DEFAULT_NAME, name, value)
    }
}
