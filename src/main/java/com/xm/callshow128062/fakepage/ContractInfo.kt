/*
 * Holds one contact-list row: id, name, selection flag, group letter and style.
 */
package com.xm.callshow128062.fakepage

import androidx.annotation.Keep

@Keep
data class ContractInfo(
    val id: String,
    val displayName: String,
    var isSelect:Boolean,
    val uppercase: String = "",
    val style: Int = 1
)
