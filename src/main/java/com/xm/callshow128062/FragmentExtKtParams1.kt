package com.xm.callshow128062

import androidx.fragment.app.Fragment

/** Lazily reads the fragment argument stored under [key]. */
inline fun <reified T> Fragment.params(key: String) = lazy(LazyThreadSafetyMode.NONE) {
    // LazyThreadSafetyMode.NONE means main-thread reads only. A missing key gives null, so a
    // non-null T throws.
    arguments?.get(key) as T
}
