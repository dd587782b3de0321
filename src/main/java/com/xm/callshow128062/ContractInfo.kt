/*
 * Holds one contact row with an id, a name and a number; isSelect starts false.
 */
package com.xm.callshow128062

import androidx.annotation.Keep

@Keep
data class ContractInfo(
    val id: String,
    val displayName: String,
    val phoneNumber: String,
    var isSelect: Boolean = false,
)
