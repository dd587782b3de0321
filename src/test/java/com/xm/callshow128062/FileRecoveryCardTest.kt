/*
 * Checks the file recovery card with a plain Fragment as its host. Tapping the analysis area opens
 * FileListActivity, and building that activity from the very intent the card sent shows it starts
 * and takes its title. Tapping the image-restoration area goes through PermissionUtils, which logs
 * the request; since the permissions cannot be held, neither the activity nor the application
 * starts any page.
 */
package com.xm.callshow128062

import android.view.View
import androidx.fragment.app.Fragment
import com.quavafen.stepaward.base.view.FileRecoveryAnalysisView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.FileListActivity

@RunWith(RobolectricTestRunner::class)
class FileRecoveryCardTest {

    @Test
    fun analysisOpensTheFileList_restorationAsksForTheHiddenPermissions() {
        val page = Fragment()
        val activity = host(page)
        val card = FileRecoveryAnalysisView(activity)
        // The card is given its host fragment before any click.
        card.fragment = page
        activity.setContentView(card)
        card.setImageRestoration(3)

        card.findViewById<View>(R.id.cl_file_analysis).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(FileListActivity::class.java.name, opened.component!!.className)
        // Building the list page from the card's own intent checks that the intent it sends can
        // start that page.
        val list = org.robolectric.Robolectric.buildActivity(FileListActivity::class.java, opened).setup().get()
        assertEquals("文件", list.title)

        // The two permissions are hidden strings, "" here: they are asked for, no app can hold them, so the page stays.
        card.findViewById<View>(R.id.cl_image_restoration).performClick()
        settle()
        assertTrue(ShadowLog.getLogsForTag("PermissionUtils").any { it.msg.contains("permission of  in manifest") })
        // Both queues are checked, so a start through either the activity or the application
        // context would be caught.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
