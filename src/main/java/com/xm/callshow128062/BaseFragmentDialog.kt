/*
 * Provides a dialog fragment base that inflates a subclass's view binding, styles the dialog
 * window, then hands off to subclass setup. onCreateView builds the binding and sets up the window
 * and cancel behavior before returning the root. onViewCreated then calls setupViews and initData,
 * in that order. Subclasses override the open getters to change size, gravity, padding and
 * cancellability.
 */
package com.xm.callshow128062

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 基于 ViewBinding 的弹窗基类：
 * 1. 弹窗创建时用 `VB` 对应的 ViewBinding 统一完成布局加载和 `binding` 注入；
 * 2. 所有子弹窗都通过相同入口声明“如何初始化视图、如何初始化数据、如何配置窗口样式”。
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : AppCompatDialogFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    /** 创建当前弹窗对应的 ViewBinding。 */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** 初始化控件与事件。 */
    abstract fun setupViews(savedInstanceState: Bundle?)

    /** 初始化业务数据与界面文本，在 `setupViews()` 之后执行。 */
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        // The dialog is created before onCreateView, so its window exists here. With no dialog, as
        // when the fragment is shown as a plain view, both calls do nothing.
        applyWindowLayout()
        setupDialog()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
        initData()
    }

    open fun setupDialog() {
        dialog?.setCancelable(shouldCancelOnBack())
        dialog?.setCanceledOnTouchOutside(shouldCancelOnBack())
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key, so with the default false from
                // shouldCancelOnBack the press is swallowed. Returning false lets the dialog
                // cancel.
                !shouldCancelOnBack()
            } else {
                false
            }
        }
    }

    open protected fun getWindowPadding(): Rect {
        return Rect(0, 0, 0, 0)
    }

    open protected fun getGravity(): Int {
        return Gravity.CENTER
    }

    open protected fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open protected fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open protected fun shouldCancelOnBack(): Boolean {
        return false
    }

    protected open fun applyWindowLayout() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val padding = getWindowPadding()
            window.decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            val lp = window.attributes
            lp.gravity = getGravity()
            lp.width = getDialogWidth()
            lp.height = getDialogHeight()
            // Writing the params back makes the window apply the new gravity and size.
            window.attributes = lp
        }
    }
}
