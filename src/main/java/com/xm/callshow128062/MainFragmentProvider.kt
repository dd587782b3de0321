/*
 * Supplies MainActivity's tabs in order: FakeCallContainerFragment, WallpaperFragment,
 * PeaceFragment and QuickEnjoyFragment, with a new fragment on each call. It is registered at
 * "/main/FragmentProvider", a path that App also adds to ARouter's route table by hand.
 */
package com.xm.callshow128062

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.wallpaper.realpage.home.PeaceFragment
import com.quavafen.wallpaper.realpage.home.QuickEnjoyFragment
import com.quavafen.wallpaper.realpage.home.WallpaperFragment
import unnamed.FragmentProvider

/**
 * The main page's four tabs.
 */
@Route(path = "/main/FragmentProvider")
class MainFragmentProvider : FragmentProvider {

    override fun init(context: Context?) {}

    override fun getFirstFragment(): BaseFragment = FakeCallContainerFragment()

    override fun getSecondFragment(): BaseFragment = WallpaperFragment()

    override fun getThirdFragment(): BaseFragment = PeaceFragment()

    override fun getFourthFragment(): BaseFragment = QuickEnjoyFragment()
}
