/*
 * Fragment counterpart of AbstractActivity, without route injection: the binding is made in
 * onCreateView, and the subclass hooks run once the view exists.
 */
package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 碎片基类：创建视图时加载布局，视图创建后依次调用 `initView()` 与 `initData()`。
 */
abstract class AbstractFragment<VB : ViewBinding> : Fragment() {

    protected lateinit var binding: VB

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Replaced each time the view is created, as on a return from the back stack.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every binding view is ready here, and the hooks run again whenever the view is
        // recreated.
        initView()
        initData()
    }
}
