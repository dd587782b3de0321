/*
 * Short-lived activity that turns a widget tap into an action, based on four int extras. An extra
 * that is absent reads as -1, and the first matching code wins, in the order middle 40, top 30,
 * bottom 50, cash 90. Each match either opens the registered launch page in a new task or launches
 * another installed package, then sends an analytics event. The cash path also refreshes
 * CashWidget and records a time-of-day flag in preferences. Every path reaches finish(), so the
 * activity never stays on screen.
 */
package com.zensaza.toolwidgets.activity

import android.content.Intent
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.KeyPrefixHelper
import com.quavafen.stepaward.base.utils.TimeHelper
import com.zensaza.toolwidgets.databinding.ActivityWidgetTransplantBinding
import com.zensaza.toolwidgets.widgets.CashWidget
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.PrefsUtils
import unnamed.PageRegistry

class WidgetTransplantActivity : AbstractActivity<ActivityWidgetTransplantBinding>() {

    /**
     * If the target package is not installed, the method shows a toast, finishes and returns
     * before building any launch intent. Otherwise the extra is added only when the package
     * manager returns a launch intent.
     */
    private fun launchAppOrFinish() {
        if (!AppUtils.isAppInstalled(StringHelper.decode(""))){
            ToastUtils.showLong(StringHelper.decode(""))
            finish()
            return
        }
        val intentLaunch: Intent? =
            packageManager.getLaunchIntentForPackage(StringHelper.decode(""))
        intentLaunch?.let {
            it.putExtra(StringHelper.decode(""), true)
        }
        startActivity(intentLaunch)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWidgetTransplantBinding {
        return ActivityWidgetTransplantBinding.inflate(inflater)
    }

    override fun initData() {

    }

    override fun initView() {
        if (intent == null) {
            finish()
            return
        }
        // -1 is the default meaning the extra was not sent; each branch below compares against one
        // fixed code.
        val top = intent.getIntExtra(StringHelper.decode(""), -1)
        val middle = intent.getIntExtra(StringHelper.decode(""), -1)
        val bottom = intent.getIntExtra(StringHelper.decode(""), -1)
        val cash = intent.getIntExtra(StringHelper.decode(""), -1)

        // The conditions form an else-if chain, so only the first match runs. For example, middle
        // 40 together with cash 90 opens the launch page without refreshing the widget. Values
        // matching no code fall through to finish().
        if (middle == -1 && top == -1 && bottom == -1 && cash == -1) {
            finish()
        } else if (middle == 40) {
            // The target class is taken from the instance the registry's provider returns, and
            // FLAG_ACTIVITY_NEW_TASK replaces any other flags.
            startActivity(Intent(this, PageRegistry.getInstance().getProvider().getLaunchPage().javaClass).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            AnalyticsTracker.trackWithPairs(
                StringHelper.decode(""), StringHelper.decode(""),
                CashWidget.getWidgetName(), StringHelper.decode(""), StringHelper.decode("")
            )
        } else if (top == 30) {
            // finish() inside launchAppOrFinish does not stop this method, so the event below is
            // sent even when the package is missing.
            launchAppOrFinish()
            AnalyticsTracker.trackWithPairs(
                StringHelper.decode(""), StringHelper.decode(""),
                CashWidget.getWidgetName(), StringHelper.decode(""), StringHelper.decode("")
            )
        } else if (bottom == 50) {
            startActivity(Intent(this, PageRegistry.getInstance().getProvider().getLaunchPage().javaClass).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            AnalyticsTracker.trackWithPairs(
                StringHelper.decode(""), StringHelper.decode(""),
                CashWidget.getWidgetName(), StringHelper.decode(""), StringHelper.decode("")
            )
        } else if (cash == 90) {
            // The widget is refreshed before the launch page opens.
            CashWidget.updateWidget(applicationContext)
            startActivity(Intent(this, PageRegistry.getInstance().getProvider().getLaunchPage().javaClass).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            AnalyticsTracker.trackWithPairs(
                StringHelper.decode(""), StringHelper.decode(""),
                CashWidget.getWidgetName(), StringHelper.decode(""), StringHelper.decode("")
            )

            val afternoonSuffix = StringHelper.decode("")
            val eveningSuffix = StringHelper.decode("")
            // Both preference keys share the prefix from KeyPrefixHelper, so they stay grouped
            // with that helper's other keys.
            val keyAfternoon = KeyPrefixHelper.getPrefix() + afternoonSuffix
            val keyEvening = KeyPrefixHelper.getPrefix() + eveningSuffix

            val timeMillis = System.currentTimeMillis()
            // The first branch covers getTodayHourMillis(12) through getTodayHourMillis(18)
            // inclusive, so the 18 bound sets only the afternoon key. Later times set the evening
            // key, and earlier times write nothing. For example, 15:00 gives afternoon, 20:00
            // gives evening and 09:00 gives neither.
            when {
                timeMillis in (TimeHelper.getTodayHourMillis(12)..TimeHelper.getTodayHourMillis(18)) -> {
                    PrefsUtils.putBoolean(keyAfternoon, true)
                }

                timeMillis >= TimeHelper.getTodayHourMillis(18) -> {
                    PrefsUtils.putBoolean(keyEvening, true)
                }
            }
            // A second event is sent after the flag write, so the cash path reports twice.
            AnalyticsTracker.trackWithPairs(
                StringHelper.decode(""), StringHelper.decode(""),
                CashWidget.getWidgetName(), StringHelper.decode(""), StringHelper.decode("")
            )
        }
        finish()
    }
}
