/*
 * Holds one call-delay choice: a label, the delay in milliseconds and a mutable selected flag.
 * getFakeCallTimeBeans builds a new list on each call, so selection changes never carry into later
 * lists.
 */
package com.xm.callshow128062

import androidx.annotation.Keep

@Keep
data class CallDelayData(
    val title: String,
    val time: Long,
    var isSelect: Boolean
) {
    companion object {
        /** 来电延迟选项，第一项“立即”与默认延迟 0 一致。 */
        fun getFakeCallTimeBeans(): MutableList<CallDelayData> = mutableListOf(
            CallDelayData("立即", 0, true),
            CallDelayData("5秒", 5_000, false),
            CallDelayData("10秒", 10_000, false),
            CallDelayData("30秒", 30_000, false),
            CallDelayData("1分钟", 60_000, false),
            CallDelayData("3分钟", 180_000, false)
        )
    }
}
