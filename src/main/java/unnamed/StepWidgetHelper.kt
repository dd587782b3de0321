/*
 * Keeps a widget-update loop running while a NewsStepWidget instance is on the home screen, and
 * reports analytics events. start first checks for a pinned widget, then starts two RxJava
 * interval timers whose ticks are delivered on the main thread. One timer calls refresh and the
 * other broadcasts an explicit intent to the widget provider. The initialized flag is the state
 * that stops the timers being started twice. The tracking methods wrap a key and value in JSON
 * properties and send them to SensorsData.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.AppInfoUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object StepWidgetHelper {
    /**
     * The default is 30 minutes (1,800,000 ms). In debug builds it is replaced with 2 minutes
     * before the timer is subscribed.
     */
    private var refreshIntervalMs = 1000 * 60 * 30L
    private var pollIntervalMs = 1000 * 10L
    private var initialized = false
    @JvmField
    val WIDGET_EVENT_KEY: String = StringHelper.decode("")
    @JvmField
    val REFRESH_EVENT_KEY: String = StringHelper.decode("")
    @JvmField
    val BROADCAST_ACTION: String = StringHelper.decode("")
    @JvmStatic
    fun start(context: Context?) {
        // Without a placed widget, neither timer starts and initialized stays false, so a later
        // call can still start them.
        if (!hasPinnedWidget(context, NewsStepWidget::class.java)) {
            StringHelper.decode("")
            return
        }

        // The flag is set only after both timers are subscribed, so later start calls add no
        // further timers.
        if (!initialized) {
            startRefreshTimer(context)
            startPolling(context)
            initialized = true
        }
    }

    /**
     * 每次计时触发时调用 refresh
     */
    class RefreshObserver (private val context: Context?) :
        Observer<Long> {
        override fun onNext(tick: Long) {
            StringHelper.decode("")
            StringHelper.decode("")
            refresh(context)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * 每次计时触发时发送组件广播
     */
    class BroadcastObserver(private val context: Context?) :
        Observer<Long> {
        override fun onNext(tick: Long) {
            StringHelper.decode("")
            StringHelper.decode("")
            sendWidgetBroadcast(context)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * With the 30-minute default, ticks arrive at 1 s, 1,801 s, 3,601 s and so on. In debug builds
     * they arrive at 1 s, 121 s, 241 s. Each tick reaches RefreshObserver on the main thread.
     */
    private fun startRefreshTimer(context: Context?) {
        if (AppInfoUtils.isDebug()) {
            refreshIntervalMs = 1000 * 60 * 2L
        }
        //延迟一秒钟开始，按 refreshIntervalMs 间隔执行
        Observable.interval(1000, refreshIntervalMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshObserver(context))
    }

    private fun startPolling(context: Context?) {
        if (AppInfoUtils.isDebug()) {
            pollIntervalMs = 1000 * 10L
        }
        Observable.interval(1000, pollIntervalMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BroadcastObserver(context))
    }

    @JvmStatic
    fun trackEventWithValue(key: String, value: String) {
        val message = StringHelper.decode("") + key + StringHelper.decode("") + value
        val properties = JSONObject()
        // A JSONException is only printed, and in that case no event is tracked.
        try {
            properties.put(StringHelper.decode(""), key)
            properties.put(StringHelper.decode(""), value)
            SensorsDataAPI.sharedInstance()
                .track(StringHelper.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEvent(value: String) {
        val message = StringHelper.decode("") + value
        val properties = JSONObject()
        try {
            properties.put(StringHelper.decode(""), value)
            SensorsDataAPI.sharedInstance()
                .track(StringHelper.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendWidgetBroadcast(context: Context?) {
        // Poll ticks do nothing while the app is in the background or when no context was given.
        if (AppUtils.isAppForeground() && context != null) {
            // Naming the widget class makes the intent explicit, so only that provider receives
            // the broadcast.
            val intent = Intent(context, NewsStepWidget::class.java)
            intent.action = StringHelper.decode("")
            context.sendBroadcast(intent)
        }
    }

    fun refresh(context: Context?) {}

    /**
     * 桌面组件是否被添加到了桌面
     * 仅在 Android 8.0 及以上且支持固定组件时检查
     *
     */
    fun hasPinnedWidget(context: Context?, widgetClass: Class<*>): Boolean {


        if (context == null) {
            return false
        }
        // Below API 26, or when the launcher reports pinning as unsupported, the result is false
        // even if the widget is placed. Otherwise it is true when at least one widget id exists
        // for the component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, widgetClass)
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                val pinnedWidgets = appWidgetManager.getAppWidgetIds(componentName)
                return (pinnedWidgets != null && pinnedWidgets.size > 0)
            }
        }
        return false
    }
}
