package com.xm.callshow128062

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.fragment.BaseFragment
import unnamed.FragmentProvider

/**
 * The main page's four tabs.
 */
@Route(path = "/main/FragmentProvider")
class MainFragmentProvider : FragmentProvider {

    override fun init(context: Context?) {}

    override fun getFirstFragment(): BaseFragment = FakeCallContainerFragment()

    override fun getSecondFragment(): BaseFragment = error("the wallpaper tab is not in the build yet")

    override fun getThirdFragment(): BaseFragment = error("the peace tab is not in the build yet")

    override fun getFourthFragment(): BaseFragment = error("the quick-enjoy tab is not in the build yet")
}
