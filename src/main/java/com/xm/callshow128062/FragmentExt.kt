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

/** Lazily reads the fragment argument stored under [key]. */
inline fun <reified T> Fragment.params(key: String) = lazy(LazyThreadSafetyMode.NONE) {
    // LazyThreadSafetyMode.NONE means main-thread reads only. A missing key gives null, so a
    // non-null T throws.
    arguments?.get(key) as T
}

/** Lazily reads the fragment argument stored under [key], falling back to [defaultValue] when it is missing or of another type. */
inline fun <reified T> Fragment.params(key: String, crossinline defaultValue: () -> T) = lazy(LazyThreadSafetyMode.NONE) {
    val value = arguments?.get(key)
    // Because T is reified, this check is real, so a wrong type falls back to the default instead
    // of throwing.
    if (value is T) value else defaultValue()
}
