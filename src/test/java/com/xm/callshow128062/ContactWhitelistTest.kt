/*
 * Tests the contact picker that chooses which contacts are allowed. It opens
 * ZhiXiaoContractSelectActivity over the contacts that FakeContacts installs, checks how the rows
 * are grouped, selects one, saves, then reopens the page to see the choice restored from
 * FlashConfigStore.
 */
package com.xm.callshow128062

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xm.callshow128062.zhixiao.ZhiXiaoContractListAdapter
import com.xm.callshow128062.zhixiao.ZhiXiaoContractSelectActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FlashConfigStore

@RunWith(RobolectricTestRunner::class)
class ContactWhitelistTest {

    /**
     * Waits until the adapter has all six rows and six children are laid out, so
     * findViewHolderForAdapterPosition can find any row.
     */
    private fun open(): RecyclerView {
        val activity = Robolectric.buildActivity(ZhiXiaoContractSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        settleUntil { list.adapter!!.itemCount == 6 && list.childCount == 6 }
        return list
    }

    private fun RecyclerView.rows() = (adapter as ZhiXiaoContractListAdapter).getItems()

    @Test
    fun contactsGroupUnderFirstLetters_chosenOnesAreSavedAndShownSelectedAgain() {
        FakeContacts.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        var list = open()
        // Style 0 rows are letter headers, read by uppercase, and the other rows are read by
        // displayName; "#" heads the contact that starts with a digit, ahead of the letter groups.
        assertEquals(listOf("#", "123", "A", "alice", "Z", "张三"),
            list.rows().map { if (it.style == 0) it.uppercase else it.displayName })

        // Position 5 is the last contact, whose id is "1"; tv_save then writes the selected ids to
        // FlashConfigStore.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        list.rootView.findViewById<View>(R.id.tv_save)!!.performClick()
        assertArrayEquals(arrayOf("1"), FlashConfigStore.getAllowContacts())

        list = open()
        assertEquals(listOf("1"), list.rows().filter { it.isSelect }.map { it.id })
    }
}
