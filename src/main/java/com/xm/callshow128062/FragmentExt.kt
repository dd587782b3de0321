package com.xm.callshow128062

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** Stores [params] as this fragment's arguments. */
fun Fragment.withArguments(vararg params: Pair<String, Any?>): Fragment {
    arguments = bundleOf(*params)
    return this
}

/** Opens the page registered under the route [path], handing it [params] as extras. */
fun Fragment.navigate(path: String, vararg params: Pair<String, Any>) {
    ARouter.getInstance().build(path).with(bundleOf(*params)).navigation(requireContext())
}
