package com.quavafen.stepaward.base.fragment

import android.view.View
import androidx.fragment.app.Fragment

/**
 * 碎片基类：第一次可见时调用一次 `lazyLoad()`；`onBackPressed()` 返回 true 表示已处理返回键。
 */
abstract class BaseFragment : Fragment() {

    private var lazyLoaded = false

    open fun onBackPressed(): Boolean = false

    /** The view of this fragment's layout with the id, once the layout is made. */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    protected open fun lazyLoad() {}

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded && userVisibleHint && !isHidden) {
            lazyLoaded = true
            lazyLoad()
        }
    }
}
