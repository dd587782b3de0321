package com.quavafen.stepaward.base.utils

import android.text.TextUtils

/** Launch rules, each known by its name. */
object RuleUtils {
    /** Whether the rule in force is the given one. */
    @JvmStatic
    fun equalsRule(ruleName: String, currentRuleName: String): Boolean = TextUtils.equals(ruleName, currentRuleName)
}
