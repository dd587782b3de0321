package com.xm.callshow128062

import androidx.fragment.app.Fragment

/** Lazily reads the fragment argument stored under [key], falling back to [defaultValue] when it is missing or of another type. */
inline fun <reified T> Fragment.params(key: String, crossinline defaultValue: () -> T) = lazy(LazyThreadSafetyMode.NONE) {
    val value = arguments?.get(key)
    // Because T is reified, this check is real, so a wrong type falls back to the default instead
    // of throwing.
    if (value is T) value else defaultValue()
}
