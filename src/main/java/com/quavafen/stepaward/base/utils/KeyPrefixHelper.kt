package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Prefixes settings keys that hold for one day: today's date. */
object KeyPrefixHelper {
    @JvmStatic
    fun getPrefix(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}
