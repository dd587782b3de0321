/*
 * Returns whether a roll over the range 1 to 100 passes RangeHelper's test against the given
 * percent.
 */
package com.quavafen.stepaward.base.utils

import unnamed.RangeHelper

object ChanceRoller {

    fun rollChance(percent: Int): Boolean {
        val roller = RangeHelper.create(1, 100)
        return roller.test(percent).apply {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }
}
