/*
 * Runs one MediaStore query in onCreate, collects the display names into a list and shows them in
 * a plain ListView that is not refreshed afterwards.
 */
package unnamed

import android.os.Bundle
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/** Lists the device's files of one MIME type ([EXTRA_MIME_TYPE], `*` allowed; all files without one), newest first. */
class FileListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "文件"
        // An empty extra counts as missing, so "" lists every file rather than matching none.
        val type = intent.getStringExtra(EXTRA_MIME_TYPE)?.takeIf { it.isNotEmpty() }
        val names = ArrayList<String>()
        contentResolver.query(
            MediaStore.Files.getContentUri("external"), arrayOf(FileColumns.DISPLAY_NAME),
            type?.let { "${FileColumns.MIME_TYPE} LIKE ?" }, type?.let { arrayOf(it.replace('*', '%')) },
            "${FileColumns.DATE_MODIFIED} DESC"
        )?.use { while (it.moveToNext()) names += it.getString(0) ?: "" }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@FileListActivity, android.R.layout.simple_list_item_1, names)
        })
    }

    companion object {
        const val EXTRA_MIME_TYPE = "mime_type"
    }
}
