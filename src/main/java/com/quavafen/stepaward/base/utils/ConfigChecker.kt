package com.quavafen.stepaward.base.utils

/** Reads an on/off switch of the app's configuration, stored as a boolean or as its text. */
object ConfigChecker {
    @JvmStatic
    fun isEnabled(value: Any?): Boolean = value == true || value == "true"
}
