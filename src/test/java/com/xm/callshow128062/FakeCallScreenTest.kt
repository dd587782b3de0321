/*
 * Drives the fake incoming-call screen and its settings screen under Robolectric, with the shared
 * CallConfig object as the link between them: each test writes CallConfig before launching, and
 * the screens read or flip its flags. setUp registers a MediaStore provider that lists one
 * ringtone, gives every shadow media player a 30-second duration, and records each player created
 * into players, so a test can see whether the ring started. Because CallConfig outlives a single
 * test, setUp writes all five fields used here before every test, so one test's changes do not
 * leak into the next.
 */
package com.xm.callshow128062

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class FakeCallScreenTest {

    /** The device's one ringtone, as MediaStore lists it. */
    class Ringtones : QueryOnlyProvider() {
        /**
         * Builds a one-row cursor over whatever columns the caller asks for: the _ID column gets 7
         * and every other column the text "ring", so the query must come with a projection.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == MediaStore.Audio.Media._ID) 7 else "ring" }) }
    }

    /**
     * Every MediaPlayer the code under test creates, in creation order, filled by the create
     * listener set in setUp.
     */
    private val players = mutableListOf<MediaPlayer>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the shadow is taken from the application's Vibrator service only when a test first
     * reads it.
     */
    private val vibrator by lazy { shadowOf(context.getSystemService(Vibrator::class.java)) }

    @Before
    fun setUp() {
        // Registered under the MediaStore authority, so a ringtone query made by the call screen
        // is answered by Ringtones with its single row.
        Robolectric.setupContentProvider(Ringtones::class.java, MediaStore.AUTHORITY)
        // MediaInfo(30_000, 0) gives each player a 30000 ms duration and no preparation delay, so
        // prepare and start succeed at once.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(30_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        BaseFakeVirtualCallFragment.CallConfig.apply {
            carrierName = "张三"; phoneNumber = "13800000000"; region = "上海"; ringEnabled = true; vibrateEnabled = true
        }
    }

    /**
     * Runs the call activity through create, start and resume with the isPreView extra; true opens
     * it as a preview.
     */
    private fun launch(isPreView: Boolean) = Robolectric.buildActivity(
        FakeVirtualInCallActivity::class.java,
        Intent(context, FakeVirtualInCallActivity::class.java).putExtra("isPreView", isPreView)
    ).setup().get()

    @Test
    fun ringsAndVibratesUntilAnsweredThenShowsTheCall() {
        val activity = launch(false)
        val shown = listOf(R.id.tv_name, R.id.tv_number, R.id.tv_location).map { activity.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("张三", "13800000000", "上海"), shown)
        // single() fails if more or fewer than one player was made, so this also checks that
        // exactly one looping ringtone player started.
        assertTrue(players.single().isPlaying && players.single().isLooping)
        assertTrue(vibrator.isVibrating)
        // A repeat index of 0 makes the vibration pattern loop from its first element until
        // cancelled; -1 would play it once.
        assertEquals(0, vibrator.repeat)
        // Answering must stop both the ring and the vibration, hide the answer button and show the
        // call timer.
        activity.findViewById<View>(R.id.btn_answer).performClick()
        assertFalse(players.single().isPlaying)
        assertFalse(vibrator.isVibrating)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_answer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.timer).visibility)
        activity.findViewById<View>(R.id.btn_hang_up).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewWithRingAndVibrationOffOnlyClosesThroughBack() {
        // Both flags are off before the launch, so the screen must skip the ringtone and the
        // vibrator entirely.
        BaseFakeVirtualCallFragment.CallConfig.apply { ringEnabled = false; vibrateEnabled = false }
        val activity = launch(true)
        // No player is created at all, not merely left stopped.
        assertTrue(players.isEmpty())
        assertFalse(vibrator.isVibrating)
        // In preview, answer and hang-up change nothing: the answer button stays visible and the
        // activity keeps running.
        activity.findViewById<View>(R.id.btn_answer).performClick()
        activity.findViewById<View>(R.id.btn_hang_up).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_answer).visibility)
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsFlipTheFlagsTheCallScreenReadsAndShowTheirState() {
        // Starting from vibrate off and ring on lets each click be seen flipping in opposite
        // directions.
        BaseFakeVirtualCallFragment.CallConfig.apply { ringEnabled = true; vibrateEnabled = false }
        val activity = Robolectric.buildActivity(FakeCallSettingActivity::class.java).setup().get()
        val vibrate = activity.findViewById<ImageView>(R.id.iv_vibrate)
        val ring = activity.findViewById<ImageView>(R.id.iv_ring)
        // The resource id the ImageView's drawable was created from, read through Robolectric's
        // drawable shadow.
        fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
        // An off flag shows the close icon and an on flag the open icon.
        assertEquals(listOf(R.drawable.ic_fake_call_setting_close, R.drawable.ic_fake_call_setting_open), listOf(icon(vibrate), icon(ring)))
        vibrate.performClick()
        ring.performClick()
        // The clicks write CallConfig itself, which is what the call screen reads on its next
        // launch.
        assertEquals(listOf(true, false), BaseFakeVirtualCallFragment.CallConfig.run { listOf(vibrateEnabled, ringEnabled) })
        assertEquals(listOf(R.drawable.ic_fake_call_setting_open, R.drawable.ic_fake_call_setting_close), listOf(icon(vibrate), icon(ring)))
        activity.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
