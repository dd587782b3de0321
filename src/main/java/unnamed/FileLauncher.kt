/*
 * One shared Helper takes a web page's JSON request, starts FileListActivity with the page's
 * mimeType, then tells the page's handler it is done.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

/** Opens the app's file list for a web page, for the MIME type that the page names ("mimeType"). */
class FileLauncher private constructor() {
    private val helper = Helper()

    fun helper() = helper

    class Helper {
        fun openMimeType(json: JSONObject, handler: CompletionHandler?) {
            // Prefers the foreground Activity; when none is known, the Application context starts
            // the list instead.
            val context = ActivityUtils.getTopActivity() ?: Utils.getApp()
            val intent = Intent(context, FileListActivity::class.java)
                .putExtra(FileListActivity.EXTRA_MIME_TYPE, json.optString("mimeType"))
            // A context that is not an Activity can start an Activity only in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Completes right after the start, with no value, not when the user leaves the list.
            handler?.complete()
        }
    }

    companion object {
        private val instance = FileLauncher()

        @JvmStatic
        fun instance() = instance
    }
}
