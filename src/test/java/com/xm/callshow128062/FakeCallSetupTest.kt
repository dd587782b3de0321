/*
 * Tests the fake-call setup page, XingFuHomeFragment, inside an activity: setUp sets the call
 * delay to zero and types a name, a number and a content line into the three fields before every
 * test. Pressing start either launches the call screen at once or, after a delay picked from the
 * list, first shows a warning toast; an empty field blocks the launch with its own toast. Launches
 * are checked through the application shadow's queue of started intents, which nextStarted pops
 * one at a time. Picking a contact goes through a dialog fragment whose list must finish loading
 * before a row can be chosen.
 */
package com.xm.callshow128062

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FakeCallSetupTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var page: XingFuHomeFragment

    @Before
    fun setUp() {
        // Zero delay, so a start with no delay row chosen launches as soon as the main looper
        // runs.
        BaseFakeVirtualCallFragment.CallConfig.delayTime = 0
        page = XingFuHomeFragment()
        activity = host(page)
        type(R.id.caller_name_input, "李四")
        type(R.id.caller_number_input, "10010")
        type(R.id.call_content_input, "北京 联通")
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun text(id: Int) = activity.findViewById<EditText>(id).text.toString()

    private fun click(view: View) = view.performClick()

    private fun click(id: Int) = click(activity.findViewById<View>(id))

    /**
     * Returns and removes the next started intent, or null if none is queued, so each call sees
     * only launches not yet checked.
     */
    private fun nextStarted() = shadowOf(activity.application).nextStartedActivity

    /**
     * RecyclerView creates view holders only for laid-out rows; measuring and laying it out in a
     * 1080 by 1920 box makes the holder for this position exist.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun startBringsUpTheCallScreenAtOnceWithWhatWasTyped() {
        click(R.id.start_button)
        // Runs the posted launch.
        ShadowLooper.idleMainLooper()
        val intent = nextStarted()
        assertEquals(FakeVirtualInCallActivity::class.java.name, intent.component?.className)
        // The default of true makes the check fail if the extra is missing rather than passing by
        // accident.
        assertEquals(false, intent.getBooleanExtra("isPreView", true))
        assertEquals(R.drawable.img_fake_call_virtual, intent.getIntExtra("bgRes", -1))
        // Start copies the three typed fields into CallConfig, where the call screen reads them.
        assertEquals(listOf("李四", "10010", "北京 联通"), BaseFakeVirtualCallFragment.CallConfig.run { listOf(carrierName, phoneNumber, region) })
    }

    @Test
    fun aChosenDelayWarnsFirstAndCallsWhenItEnds() {
        // Row 1 of the delay list: the looper timings below show its delay is more than four
        // seconds and no more than five.
        click(row(activity.findViewById(R.id.recycler_view), 1))
        click(R.id.start_button)
        // After four seconds only the warning toast has appeared; the call screen has not been
        // started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals("请勿跳出应用，保持在应用内才能正常模拟来电", latestToast())
        assertNull(nextStarted())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(FakeVirtualInCallActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun anEmptyFieldShowsItsToastAndNothingStarts() {
        // A blank number is enough to block the start, even with the other two fields filled.
        type(R.id.caller_number_input, "")
        click(R.id.start_button)
        ShadowLooper.idleMainLooper()
        assertEquals("来电号码不能为空", latestToast())
        assertNull(nextStarted())
    }

    @Test
    fun previewAndSettingsOpenTheirScreens() {
        click(R.id.preview_button)
        // The default of false makes this pass only when the preview extra is really true.
        assertEquals(true, nextStarted().getBooleanExtra("isPreView", false))
        click(R.id.settings_button)
        assertEquals(FakeCallSettingActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun aPickedContactFillsNameAndNumber() {
        FakeContacts.install()
        // With the permission already granted, the contact button opens the dialog straight away.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        click(R.id.contact_button)
        ShadowLooper.idleMainLooper()
        val dialog = page.childFragmentManager.findFragmentByTag("XingFuContractDialog") as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rlv_contract)
        // The contact list fills after the dialog shows, so the test waits until it holds three
        // entries.
        settleUntil { list.adapter!!.itemCount == 3 }
        // Selecting with no row chosen only shows a toast, and the dialog stays usable for the
        // pick below.
        click(dialog.requireView().findViewById<View>(R.id.tv_select))
        ShadowLooper.idleMainLooper()
        assertEquals("请选择联系人", latestToast())
        click(row(list, 0))
        click(dialog.requireView().findViewById<View>(R.id.tv_select))
        // The number arrives in the spaced form shown, not as digits only.
        assertEquals(listOf("张三", "138 0013 8000"), listOf(text(R.id.caller_name_input), text(R.id.caller_number_input)))
    }
}
