package com.xm.callshow128062

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import appserver.AppServer
import com.obraren.tool.network.response.IResponse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import unnamed.ThreadPoolUtils
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Shows [fragment] in a plain AppCompatActivity, as a page of the app's main screen would be. */
fun host(fragment: Fragment): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return activity
}

/** Text of the latest toast, whether plain or drawn in utilcodex's own toast view. */
fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/**
 * Starts the app server's stand-in on a free port of 127.0.0.1 and points the app's host setting
 * at it; the test stops it.
 */
fun startAppServer(): AppServer = AppServer.startOn(0)

/**
 * A request's callback typed [T] (the network layer reads T from the callback's class), that
 * keeps what it heard in [heard]: the data on success, "failed CODE" on failure.
 */
inline fun <reified T> keepAnswer(heard: MutableList<Any?>): IResponse<T> = object : IResponse<T> {
    override fun onSuccess(data: T) {
        heard += data
    }

    override fun onFailure(code: String, msg: String) {
        heard += "failed $code"
    }
}

/** Runs the main thread's due work and frames. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/**
 * A stopped flash ends its current step (the torch on or off) before it stops the lamp from the
 * scheduler thread: waits for both.
 */
fun waitForStoppedFlashesToEnd() {
    fun flashing() = Thread.getAllStackTraces().values.any { stack -> stack.any { it.className.endsWith("\$FlashTask") } }
    val until = System.currentTimeMillis() + 10_000
    while (flashing() && System.currentTimeMillis() < until) Thread.sleep(50)
    val drained = CountDownLatch(1)
    ThreadPoolUtils.post { drained.countDown() }
    drained.await(5, TimeUnit.SECONDS)
}

/** Waits for work that background threads hand to the main thread. */
fun settleUntil(done: () -> Boolean) {
    repeat(500) {
        settle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun View.touch(action: Int, x: Float): Boolean =
    dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height / 2f, 0))

/** Touches a segmented seekbar of [max] segments at the mark of [progress]. */
fun View.touchMark(progress: Int, max: Int) = touch(MotionEvent.ACTION_DOWN, (progress * (width / max)).toFloat())

/** Camera "0" of the device, whose torch the app switches through CameraManager. */
class Torch {
    @Volatile
    private var lit = CountDownLatch(1)

    @Volatile
    var on = false
        private set

    init {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        manager.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                on = enabled
                if (enabled) lit.countDown()
            }
        }, null)
    }

    fun lights(): Boolean = lit.await(3, TimeUnit.SECONDS)

    /** From now on, [lights] waits for the torch to turn on anew. */
    fun rearm() {
        lit = CountDownLatch(1)
    }
}

/** A provider that the tests register to answer the app's queries; it takes no writes. */
abstract class QueryOnlyProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * The device's contacts (id, name, number), as the contacts provider answers the app's queries:
 * contacts by id or all, and phone rows by contact id.
 */
class FakeContacts : QueryOnlyProvider() {
    private val rows = listOf(arrayOf("1", "张三", "138 0013 8000"), arrayOf("2", "alice", "10086"), arrayOf("3", "123", "555"))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val phones = uri.toString().startsWith(Phone.CONTENT_URI.toString())
        val wanted = args?.firstOrNull() ?: selection?.substringAfter("=")?.trim()
        val cursor = if (phones) MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.NUMBER))
        else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER))
        rows.filter { wanted == null || it[0] == wanted }
            .forEach { cursor.addRow(if (phones) arrayOf(it[0], it[2]) else arrayOf(it[0], it[1], 1)) }
        return cursor
    }


    companion object {
        fun install() {
            Robolectric.buildContentProvider(FakeContacts::class.java).create(ContactsContract.AUTHORITY)
        }
    }
}

/** Starts the app as Android does: the launcher Activity that the manifest names. */
fun startFromLauncher(): AppCompatActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val page = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
    return Robolectric.buildActivity(page, intent).setup().get()
}

/** PrivacyManager reads its stored agreement once, when it is made: a new test's app makes it anew. */
fun freshPrivacyManager() =
    com.xm.ark.deviceActivate.PrivacyManager::class.java.getDeclaredField("instance").run {
        isAccessible = true
        set(null, null)
    }

/**
 * The operator serves one native ad of the stand-in network at [position], and the ad layer
 * starts, as the launch starts it once the agreement holds.
 */
fun appserver.AppServer.fillAdPosition(position: String) {
    ads.setGlobal(com.alibaba.fastjson.JSON.parseObject("""{"sourceConfigs": {"net": {"platform": "net", "appId": "1"}}}"""))
    ads.setPosition(position, com.alibaba.fastjson.JSON.parseObject("""{"adPositionType": 5,
        "adConfig": [{"adPlatform": "net", "adId": "native-1", "adPositionType": 5, "priorityS": 1}]}"""))
    com.xm.ark.adcore.core.AdCore.init(RuntimeEnvironment.getApplication(), false)
    // The ad layer fetches the global config once, before its first position's: a new test's app fetches it anew.
    com.xm.ark.adcore.ad.loader.config.AdConfigManager::class.java.getDeclaredField("globalConfig").run {
        isAccessible = true
        set(null, null)
    }
}

/** A small PNG of one colour, such as the operator publishes as a wallpaper's picture. */
fun png(): ByteArray = java.io.ByteArrayOutputStream().also {
    android.graphics.Bitmap.createBitmap(9, 16, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/** Posts JSON params to the app server's stand-in, as a party other than the app would. */
fun appserver.AppServer.post(path: String, vararg params: Pair<String, String>) {
    val connection = java.net.URL(url() + path).openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(com.alibaba.fastjson.JSON.toJSONBytes(params.toMap())) }
    check(connection.responseCode == 200)
    connection.disconnect()
}
