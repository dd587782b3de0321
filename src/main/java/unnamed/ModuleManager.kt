package unnamed

/** The app's feature modules; its activity provider names the pages that the modules open. */
class ModuleManager private constructor() {
    private val activityProvider = ActivityProvider()

    fun getActivityProvider() = activityProvider

    class ActivityProvider {
        fun getFileAnalysisActivityClass(): Class<*> = FileListActivity::class.java
    }

    companion object {
        private val instance = ModuleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
