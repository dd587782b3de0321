/*
 * Declares the visibility hooks that LazyAbstractFragment calls; all default to empty, so
 * implementers override only the ones they need.
 */
package com.xm.callshow128062.fragment

interface LazyVisibilityCallback {
    /** 当 Fragment 处于可见状态且父级可见时回调（每次可见都会调用） */
    fun onVisible() {}

    /** 第一次从不可见到可见时回调（只触发一次，例如初始化耗时操作） */
    fun onFirstVisible() {}

    /** 从可见变为不可见时回调 */
    fun onInvisible() {}

    /** 从不可见再次变为可见时回调（可以在这里做局部刷新或延迟加载） */
    fun onVisibleAgain() {}
}
