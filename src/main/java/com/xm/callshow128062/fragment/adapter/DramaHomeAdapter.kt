/*
 * Builds one ViewPager2 page per category entry; an entry whose name equals the first default
 * category's name gets XingFuHomeFragment, and every other entry, including unknown names, gets
 * FlashSettingFragment, so the choice depends on the name string and not on the id.
 */
package com.xm.callshow128062.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.xm.callshow128062.XingFuHomeFragment
import com.xm.callshow128062.activity.FlashSettingFragment
import com.xm.callshow128062.fragment.DramaPagerCategoryBean

class DramaHomeAdapter(
    private val pageType: Int,
    private val mTitleList: List<DramaPagerCategoryBean>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = mTitleList.size

    override fun createFragment(position: Int): Fragment {
        return if (mTitleList[position].name == "模拟来电") {
            XingFuHomeFragment()
        } else {
            FlashSettingFragment()
        }
    }
}
