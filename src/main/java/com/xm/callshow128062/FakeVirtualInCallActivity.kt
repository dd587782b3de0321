/*
 * Hosts the fake incoming-call screen. Its fields are marked for ARouter injection and carry a
 * preview flag plus optional background and back-icon drawables. initView adds
 * FakeVirtualInCallFragment with the same preview flag, and in preview mode the back icon is shown
 * and closes the screen.
 */
package com.xm.callshow128062

import android.view.LayoutInflater

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.xm.callshow128062.databinding.ActivityFakeVirtualInCallBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.WindowUtils

import kotlin.jvm.JvmField
import unnamed.show

@Route(path = "/fakepage/BaseFakeVirtualInCallActivity")
class FakeVirtualInCallActivity : AbstractActivity<ActivityFakeVirtualInCallBinding>() {

    @JvmField
    @Autowired
    var isPreView: Boolean = false

    @JvmField
    @Autowired
    var bgRes: Int = -1

    @JvmField
    @Autowired
    var backRes: Int = -1

    override fun createBinding(inflater: LayoutInflater): ActivityFakeVirtualInCallBinding {
        return ActivityFakeVirtualInCallBinding.inflate(inflater)
    }

    override fun initData() {
        // -1 means no drawable was passed, so the layout's own image is left in place for both
        // views.
        if (bgRes != -1) {
            binding.ivBg.setImageResource(bgRes)
        }
        if (backRes != -1) {
            binding.ivBack.setImageResource(backRes)
        }
    }

    override fun initView() {
        WindowUtils.setWindowStyle(this,true)
        // commitNow attaches the fragment at once, so it exists before initView returns.
        supportFragmentManager.beginTransaction().add(R.id.fl_container,FakeVirtualInCallFragment.newInstance(isPreView),
            "FakeVirtualInCallFragment").commitNow()
        // Only in preview is the back icon made visible and wired to close the activity.
        if (isPreView){
            show(binding.ivBack)
            binding.ivBack.setOnClickListener {
                finish()
            }
        }
    }
}
