/*
 * Inflates frag_wallpaper and, once the view exists, nests a LazyHomeInnerFrg built with arguments
 * 0 and 1 into home_layout_content through the child fragment manager. Unlike the sibling home
 * pages, it has no settings button. onCreateView inflates the layout, onViewCreated adds the
 * child, and onDestroyView empties viewCache.
 */
package com.quavafen.wallpaper.realpage.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.wallpaper.R
import com.obraren.step_obraren.StringHelper

class WallpaperFragment : BaseFragment() {
    /**
     * This is insertion-ordered by id, is never filled here, and is cleared on every
     * onDestroyView.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private fun initView() {
        val transaction = this.childFragmentManager.beginTransaction()
        // Runs from onViewCreated so that home_layout_content exists. commitAllowingStateLoss
        // avoids an exception after state is saved, but the add may not survive a restore.
        transaction.add(R.id.home_layout_content, LazyHomeInnerFrg.newInstance(0, 1), StringHelper.decode("")).commitAllowingStateLoss()
    }

    /**
     * Nothing is loaded lazily here, because the child is added in initView instead.
     */
    override fun lazyLoad() {
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * This returns false unconditionally, with no back handling of its own.
     */
    override fun onBackPressed(): Boolean {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.frag_wallpaper, container, false)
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
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
