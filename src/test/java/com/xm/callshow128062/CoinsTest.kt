/*
 * Tests for coin accounting, withdrawals, in-app orders and reward pop-ups, run against a server
 * from startAppServer whose recorded calls show what the SDK sent. Calls that answer through
 * callbacks are wrapped by answer and result, which collect whatever the success or failure
 * listener hands on, wait through settleUntil until something arrives, and return that one value.
 * Assertions then check the value and the path and params in server.calls. After each test the
 * server is stopped and the user is signed out, so sign-ins don't carry from one test into the
 * next.
 */
package com.xm.callshow128062

import android.os.SystemClock
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean
import com.xm.ark.base.beans.AdModuleExcitationBean
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.support.functions.coin.CoinProvider
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo
import com.xm.ark.support.functions.coin.bean.UserCoinInfo
import com.xm.ark.support.functions.common.CallBackErrorListener
import com.xm.ark.support.functions.common.CallBackListener
import com.xm.ark.support.functions.common.CommonResp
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
        // Signing in with null clears the user, so a test that expects nobody signed in doesn't
        // depend on which test ran before it.
        UserModule.signIn(null)
    }

    /** Waits for the first answer that a Volley listener of the SDK hands on. */
    private fun answer(call: ((JSONObject) -> Unit, (Any) -> Unit) -> Unit): Any {
        // Both callbacks feed the same list, so the caller tells success from failure only by the
        // type of what comes back; single() fails the test if more than one answer had arrived by
        // the time waiting stopped.
        val heard = mutableListOf<Any>()
        call({ heard += it }, { heard += it })
        settleUntil { heard.isNotEmpty() }
        return heard.single()
    }

    /** Waits for the result or the error that a call of the coin service hands to its callbacks. */
    private fun <T> result(call: (CallBackListener<T>, CallBackErrorListener) -> Unit): Any? {
        // Unlike answer, this list admits null, so a null result still counts as heard and ends
        // the wait.
        val heard = mutableListOf<Any?>()
        call(CallBackListener { heard += it }, CallBackErrorListener { heard += it })
        settleUntil { heard.isNotEmpty() }
        return heard.single()
    }

    @Test
    fun coinsAreAddedForTheSignedInUserAndReadBack() {
        UserModule.signIn("u1")
        val coins = CoinProvider.getInstance()
        // The user id comes from AdCore after signing in as u1; adding 12 coins gives back 12 for
        // both coin and actualCoin.
        val added = result<OperateCoinInfo> { ok, fail -> coins.addCoin(AdCore.getUserId(), 1, 12.0, null, ok, fail) } as OperateCoinInfo
        assertEquals(12.0, added.coin, 0.0)
        assertEquals(12.0, added.actualCoin, 0.0)

        // an ad's record, where the ad layer kept it, goes with the coins
        StatisticsAdCache.getInstance().putBean("ad1", StatisticsAdBean().apply { placementId = "p9"; trueEcpm = 30.0 })
        result<OperateCoinInfo> { ok, fail -> coins.addCoin("u1", 2, 3.0, "ad1", ok, fail) }
        assertEquals("p9", server.calls.last().params.getString("placementId"))

        // 12 from the first add plus 3 from the second gives the balance of 15.
        val info = result<UserCoinInfo> { ok, fail -> coins.getUserCoinInfo("u1", ok, fail) } as UserCoinInfo
        assertEquals(15.0, info.coin, 0.0)
    }

    @Test
    fun aLoggedOutUsersCoinsAreRefused() {
        // Nobody is signed in, so the add is refused and the error listener hands on a CommonResp
        // rather than an OperateCoinInfo.
        val error = result<OperateCoinInfo> { ok, fail -> CoinProvider.getInstance().addCoin(AdCore.getUserId(), 1, 5.0, null, ok, fail) }
        assertTrue(error is CommonResp)
    }

    @Test
    fun withdrawingToWeChatSignsInWithWeChatFirst() {
        UserModule.signIn("u2")
        val applied = result<CommonResp> { ok, fail -> CoinProvider.getInstance().withdrawApplyWithdrawId(1, "u2", "w1", ok, fail) } as CommonResp
        // the WeChat sign-in, then the application through outlet 1, not yet paid out
        assertEquals(listOf("", "commerce//"), server.calls.map { it.path })
        assertEquals(0, applied.status)
        // After the withdrawal the user service reports bound account info, left by the sign-in
        // that the first recorded call made.
        val users: IUserService = ModuleService.getService(IUserService::class.java)
        assertTrue(users.hasBindWxInfo())
    }

    @Test
    fun withdrawingToAlipayAuthorisesAlipayOverTheTopPage() {
        UserModule.signIn("u3")
        // With every activity finished, the first application fails with a CommonResp and nothing
        // reaches the server, because authorising needs a page to run over.
        ActivityUtils.finishAllActivities()
        val coins = CoinProvider.getInstance()
        assertTrue(result<CommonResp> { ok, fail -> coins.withdrawApplyWithdrawId(2, "u3", "w1", ok, fail) } is CommonResp)
        assertTrue(server.calls.isEmpty())

        // Once an activity is in front, the same application goes through with status 0.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals(0, (result<CommonResp> { ok, fail -> coins.withdrawApplyWithdrawId(2, "u3", "w1", ok, fail) } as CommonResp).status)
        // the outlet is the one value that the request's hidden keys leave
        assertEquals(2, server.calls.single { it.path.startsWith("commerce/") }.params.getIntValue(""))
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
        // Registered before the withdrawal and unregistered in finally, so a failed assertion
        // doesn't leave this subscriber on the shared bus for later tests.
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            // With no coins, the withdrawal posts 1 then 3; after 30 coins are added, it posts 1
            // then 2 and a toast names the amount.
            WithdrawController.getIns(app).withdraw()
            settleUntil { events.heard.size == 2 }
            assertEquals(listOf(1, 3), events.heard)

            result<OperateCoinInfo> { ok, fail -> CoinProvider.getInstance().addCoin("u7", 1, 30.0, null, ok, fail) }
            // Cleared so the second run's two events are counted on their own.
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
        // The answer carries apply 1 and the scene param set on the request builder.
        val record = answer { ok, fail -> controller.newRequest().success(ok).fail(fail).param("scene", "task").customizeWithdrawApply(3, 0.3, 1) } as JSONObject
        // the payload's keys are hidden strings, held empty: the last value put, wxCash, stands for all
        assertEquals(1, record.getInt("apply"))
        assertEquals("task", record.getString("scene"))
        // Comparing against the plain JSON body shows that the payload was encoded before it went
        // out.
        val sent = server.calls.last().params.getString("")
        assertNotEquals("{\"\":1}", sent)

        // The task list's first entry has the same id as the record just applied, so the server
        // could read the encoded payload.
        val account = answer { ok, fail -> controller.newRequest().success(ok).fail(fail).withdrawTasks() } as JSONObject
        assertEquals(record.getString("id"), account.getJSONArray("").getJSONObject(0).getString("id"))
    }

    @Test
    fun ordersStayUnpaidUntilThePaymentServicePaysThem() {
        val model = InnerBuyModel.getInstance()
        // The order is placed with channel 2 and starts unpaid.
        val order = answer { ok, fail -> model.orderWithCommodity(null, "vip", 1, 2, ok, fail) } as JSONObject
        val id = order.getString("id")
        assertEquals(2, order.getInt("channel"))
        assertFalse((answer { ok, fail -> model.queryOrderStatus(id, ok, fail) } as JSONObject).getBoolean("paid"))

        // Only the payment through the server changes the status; querying alone leaves the order
        // unpaid.
        server.coins.pay(id)
        assertEquals(1, (answer { ok, fail -> model.queryOrderStatus(id, ok, fail) } as JSONObject).getInt(""))

        // Binding a phone and then reading the global user back shows both the phone and the paid
        // order on that user.
        answer { ok, fail -> model.bindPhoneToGlobalUser("13800138000", ok, fail) }
        val user = answer { ok, fail -> model.getGlobalUser(ok, fail) } as JSONObject
        assertEquals("13800138000", user.getString("phone"))
        assertEquals(id, user.getJSONArray("").getJSONObject(0).getString("id"))
    }

    @Test
    fun theExitTipAndThePlayEndDialogShowOnceADay() {
        // the framework's clock (DateUtils) to the wall clock that the app's code reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val module = Gson().fromJson("{exitPopupSwitch:1,usableAwardCount:2,moduleName:'sign'}", AdModuleExcitationBean::class.java)
        // Without usableAwardCount the exit tip is refused, even with the popup switch on.
        assertFalse(ExitTipHandle.Intercept(activity, Gson().fromJson("{exitPopupSwitch:1,moduleName:'sign'}", AdModuleExcitationBean::class.java)))

        // With awards left, the tip shows and records today's time for the module, so a second
        // call on the same day is refused.
        assertTrue(ExitTipHandle.Intercept(activity, module))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(DateUtils.isToday(ExtraRewardController.getIns(activity).getLastShowExitPopTime("sign")))
        assertFalse(ExitTipHandle.Intercept(activity, module))

        // the play-end dialog: once a day for a module with no reward left
        val played = Gson().fromJson("{moduleName:'play'}", AdModuleExcitationBean::class.java)
        val rewards = ExtraRewardController.getIns(activity)
        // The play-end dialog is wanted until recordLastAutoShowRewardDialogTime marks the module
        // for today.
        assertTrue(rewards.needShowPlayEndDialog(played))
        rewards.recordLastAutoShowRewardDialogTime("play")
        assertFalse(rewards.needShowPlayEndDialog(played))
    }
}
