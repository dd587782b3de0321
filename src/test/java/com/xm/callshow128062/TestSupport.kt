package com.xm.callshow128062

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Shows [fragment] in a plain AppCompatActivity, as a page of the app's main screen would be. */
fun host(fragment: Fragment): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return activity
}

/** Text of the latest toast, whether plain or drawn in utilcodex's own toast view. */
fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/** Runs the main looper until [done] holds, for work that comes back from a background thread. */
fun awaitMain(done: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * The device's contacts, as the contacts provider answers the app's queries: contacts by id or
 * all by name, and phone rows by contact id.
 */
class TestContacts : ContentProvider() {

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val phones = uri.toString().startsWith(Phone.CONTENT_URI.toString())
        val wanted = args?.firstOrNull() ?: selection?.substringAfter("=", "")?.trim()?.ifEmpty { null }
        val columns = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER, Phone.CONTACT_ID, Phone.NUMBER)
        val cursor = MatrixCursor(columns)
        rows.filter { wanted == null || it[0] == wanted }.sortedBy { it[1] }.forEach { (id, name, number) ->
            if (!phones || number.isNotEmpty()) cursor.addRow(arrayOf(id, name, if (number.isEmpty()) 0 else 1, id, number))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** id, name, number ("" for none) of each contact. */
        val rows = mutableListOf<List<String>>()

        fun install(vararg contacts: List<String>) {
            rows.clear()
            rows.addAll(contacts)
            Robolectric.setupContentProvider(TestContacts::class.java, ContactsContract.AUTHORITY)
        }
    }
}
