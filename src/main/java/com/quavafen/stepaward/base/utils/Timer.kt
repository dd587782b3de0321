package com.quavafen.stepaward.base.utils

/** Time spans measured from now. */
object Timer {
    /** Whether [time] (milliseconds) lies within the last [intervalMillis]. */
    @JvmStatic
    fun isWithinInterval(time: Long, intervalMillis: Long): Boolean =
        System.currentTimeMillis() - time in 0..intervalMillis
}
