/*
 * Builds a home page from frag_quick_enjoy and nests a LazyHomeInnerFrg, created with argument 0,
 * in home_layout_content via the child fragment manager once the view exists. A settings button
 * launches another screen through ARouter with a request code, except on Huawei ROMs, where it is
 * hidden. Inflation happens in onCreateView, wiring and the child transaction happen in
 * onViewCreated, and viewCache is emptied in onDestroyView.
 */
package com.quavafen.wallpaper.realpage.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.wallpaper.R
import com.obraren.step_obraren.StringHelper
import unnamed.hide
import unnamed.setClickListener

class QuickEnjoyFragment : BaseFragment() {
    /**
     * This stays null until initView finds it in the inflated layout.
     */
    private var btnSetting: ImageView? = null // 设置
    /**
     * No entries are written here, and clearViewCache wipes the map whenever the view is torn
     * down.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private fun initView() {
        // The lookup needs the inflated layout, so initView has to run from onViewCreated, not
        // earlier. If heart_setting is absent, the nullable cast yields null.
        btnSetting = findViewById(R.id.heart_setting) as ImageView?
        if (RomUtils.isHuawei()) { // 华为手机上隐藏
            hide(btnSetting)
        }
        setClickListener(btnSetting) {
            // Passing the activity with request code 80001 starts the route for a result, so the
            // answer returns to the host activity's onActivityResult.
            ARouter.getInstance().build(StringHelper.decode(""))
                    .navigation(activity, 80001)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        val transaction = this.childFragmentManager.beginTransaction()
        // The child is added with commitAllowingStateLoss, which does not throw after state is
        // saved, but the add may then be lost on restore.
        transaction.add(R.id.home_layout_content, LazyHomeInnerFrg.newInstance(0), StringHelper.decode("")).commitAllowingStateLoss()
    }

    override fun lazyLoad() {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * This always returns false, so back presses get no page-specific handling.
     */
    override fun onBackPressed(): Boolean {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching, because the fragment framework adds the returned
        // view to the container.
        val view = inflater.inflate(R.layout.frag_quick_enjoy, container, false)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun clearViewCache() {
        viewCache.clear()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
