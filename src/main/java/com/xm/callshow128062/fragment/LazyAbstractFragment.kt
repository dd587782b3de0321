/*
 * Turns the fragment callbacks for resume, pause, hidden changes and the user-visible hint into
 * one visible or invisible state, reported through the LazyVisibilityCallback hooks. Every trigger
 * goes through dispatchVisibleState or dispatchInvisible. A lazy child waits while its lazy parent
 * is not visible, and the parent pushes each change down to its direct lazy children. Subclasses
 * build views in onViewInitialized and get loadData after a delay on the resume path.
 */
package com.xm.callshow128062.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.viewbinding.ViewBinding

import com.obraren.tool.base.fragment.AbstractFragment

abstract class LazyAbstractFragment<VB : ViewBinding> : AbstractFragment<VB>(), LifecycleObserver,
    LazyVisibilityCallback {

    /**
     * Set in onAttach by casting the context, so attaching to a host that is not an
     * AppCompatActivity throws there.
     */
    lateinit var hostActivity: AppCompatActivity

    /**
     * True from a visible dispatch until the next invisible one, so repeated triggers in the same
     * direction do nothing.
     */
    private var visibleLoaded = false
    private var isFirstLoad = true
    private val handler = Handler()
    /**
     * Cleared once the delayed loadData runs and set again in onViewCreated, so a recreated view
     * loads its data again.
     */
    private var isDelayEnabled = true

    open fun isVisibleLoaded(): Boolean = visibleLoaded

    /** 可选延迟时间 */
    open fun getDelayMillis(): Long = 300L

    /** 分发可见事件（核心逻辑） */
    private fun dispatchVisibleState() {
        val parent = parentFragment

        // 父 fragment 存在且 lazy 且父级尚未可见时，跳过，由父分发到子
        if (parent is LazyAbstractFragment<*> && !parent.isVisibleLoaded()) return

        // 条件判断
        val currentVisible = isResumed && !isHidden && userVisibleHint && !visibleLoaded
        if (currentVisible) {
            visibleLoaded = true
            onVisible()

            // Inside onResume the lifecycle still reports STARTED, so the delayed load is posted
            // on the resume path but not for an unhide or a visible hint arriving while already
            // resumed.
            if (lifecycle.currentState == Lifecycle.State.STARTED && isDelayEnabled) {
                handler.postDelayed({ onDelayedVisible(this) }, getDelayMillis())
            }

            if (isFirstLoad) {
                isFirstLoad = false
                onFirstVisible()
            } else onVisibleAgain()

            dispatchVisibleToChildren()
        }
    }

    private fun onDelayedVisible(fragment: LazyAbstractFragment<*>) {
        fragment.loadData()
        fragment.isDelayEnabled = false
    }

    /** 分发可见事件给子 fragment（只处理直接子）*/
    private fun dispatchVisibleToChildren() {
        childFragmentManager.fragments.filterIsInstance<LazyAbstractFragment<*>>()
            .forEach { it.dispatchVisibleState() }
    }

    /** 分发不可见事件 */
    private fun dispatchInvisible() {
        if (visibleLoaded) {
            visibleLoaded = false
            onInvisible()
            dispatchInvisibleToChildren()
        }
    }

    /** 分发不可见事件给子 fragment（只处理直接子）*/
    private fun dispatchInvisibleToChildren() {
        childFragmentManager.fragments.filterIsInstance<LazyAbstractFragment<*>>()
            .forEach { child ->
                // 只对已经可见过的 child 做 invisible 分发（避免对未初始化子做不必要的事）
                child.dispatchInvisible()
            }
    }

    // ---------------------------------------------------------------
    // 生命周期触发点
    // ---------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as AppCompatActivity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) dispatchInvisible() else dispatchVisibleState()
    }

    override fun onPause() {
        super.onPause()
        dispatchInvisible()
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibleState()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) dispatchVisibleState() else dispatchInvisible()
    }

    // ---------------------------------------------------------------
    // 子类需要实现
    // ---------------------------------------------------------------
    abstract fun onViewInitialized()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDelayEnabled = true
        onViewInitialized()
    }

    abstract fun loadData()
}
