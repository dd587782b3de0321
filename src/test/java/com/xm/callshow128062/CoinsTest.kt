package com.xm.callshow128062

import android.os.SystemClock
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.base.beans.AdModuleExcitationBean
import com.xm.ark.base.common.events.WithdrawEvent
import com.xm.ark.support.functions.extra_reward.controller.ExitTipHandle
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController
import com.xm.ark.support.functions.innerbuy.InnerBuyModel
import com.xm.ark.support.functions.withdraw.controller.WithdrawController
import com.xm.ark.support.functions.withdraw.controller.WithdrawOutsideController
import com.xm.ark.user.UserModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    private val server = startAppServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
        UserModule.signIn(null)
    }

    /** Waits for the first answer that a Volley listener of the SDK hands on. */
    private fun answer(call: ((JSONObject) -> Unit, (Any) -> Unit) -> Unit): Any {
        val heard = mutableListOf<Any>()
        call({ heard += it }, { heard += it })
        settleUntil { heard.isNotEmpty() }
        return heard.single()
    }

    class Events {
        val heard = mutableListOf<Int>()

        @Subscribe
        fun on(event: WithdrawEvent) {
            heard += event.what
        }
    }

    @Test
    fun oneTapWithdrawalPostsItsEventsAndRefusesAUserWithoutCoins() {
        UserModule.signIn("u7")
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            WithdrawController.getIns(app).withdraw()
            settleUntil { events.heard.size == 2 }
            assertEquals(listOf(1, 3), events.heard)

            server.post("sdk/coin/", "userId" to "u7", "taskType" to "1", "coin" to "30")
            events.heard.clear()
            WithdrawController.getIns(app).withdraw()
            settleUntil { events.heard.size == 2 }
            assertEquals(listOf(1, 2), events.heard)
            assertEquals("withdrawn: 30.0", latestToast())
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun outsideWithdrawalSendsItsPayloadEncryptedAndTheServerReadsIt() {
        val controller = WithdrawOutsideController(app)
        val record = answer { ok, fail -> controller.newRequest().success(ok).fail(fail).param("scene", "task").customizeWithdrawApply(3, 0.3, 1) } as JSONObject
        // the payload's keys are hidden strings, held empty: the last value put, wxCash, stands for all
        assertEquals(1, record.getInt("apply"))
        assertEquals("task", record.getString("scene"))
        val sent = server.calls.last().params.getString("")
        assertNotEquals("{\"\":1}", sent)

        val account = answer { ok, fail -> controller.newRequest().success(ok).fail(fail).withdrawTasks() } as JSONObject
        assertEquals(record.getString("id"), account.getJSONArray("").getJSONObject(0).getString("id"))
    }

    @Test
    fun ordersStayUnpaidUntilThePaymentServicePaysThem() {
        val model = InnerBuyModel.getInstance()
        val order = answer { ok, fail -> model.orderWithCommodity(null, "vip", 1, 2, ok, fail) } as JSONObject
        val id = order.getString("id")
        assertEquals(2, order.getInt("channel"))
        assertFalse((answer { ok, fail -> model.queryOrderStatus(id, ok, fail) } as JSONObject).getBoolean("paid"))

        server.coins.pay(id)
        assertEquals(1, (answer { ok, fail -> model.queryOrderStatus(id, ok, fail) } as JSONObject).getInt(""))

        answer { ok, fail -> model.bindPhoneToGlobalUser("13800138000", ok, fail) }
        val user = answer { ok, fail -> model.getGlobalUser(ok, fail) } as JSONObject
        assertEquals("13800138000", user.getString("phone"))
        assertEquals(id, user.getJSONArray("").getJSONObject(0).getString("id"))
    }

    @Test
    fun theExitTipShowsOnceADayWhileRewardsRemain() {
        // the framework's clock (DateUtils) to the wall clock that the app's code reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val module = Gson().fromJson("{exitPopupSwitch:1,usableAwardCount:2,moduleName:'sign'}", AdModuleExcitationBean::class.java)
        assertFalse(ExitTipHandle.Intercept(activity, Gson().fromJson("{exitPopupSwitch:1,moduleName:'sign'}", AdModuleExcitationBean::class.java)))

        assertTrue(ExitTipHandle.Intercept(activity, module))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(DateUtils.isToday(ExtraRewardController.getIns(activity).getLastShowExitPopTime("sign")))
        assertFalse(ExitTipHandle.Intercept(activity, module))
    }
}
