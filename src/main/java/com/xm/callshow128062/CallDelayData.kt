package com.xm.callshow128062

import androidx.annotation.Keep

@Keep
data class CallDelayData(
    val title: String,
    val time: Long,
    var isSelect: Boolean
)
