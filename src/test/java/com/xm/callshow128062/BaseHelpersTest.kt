/*
 * Robolectric tests for small helpers in the base utils package: date formatting, chance rolls, a
 * stored value, a reflective integer read and a URL query extension. Each test calls its helper
 * directly and checks the returned value.
 */
package com.xm.callshow128062

import com.quavafen.stepaward.base.utils.ChanceRoller
import com.quavafen.stepaward.base.utils.DateHelper
import com.quavafen.stepaward.base.utils.ReflectiveValueReader
import com.quavafen.stepaward.base.utils.StoredValueHelper
import com.quavafen.stepaward.base.utils.ktx.appendQueryParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseHelpersTest {

    @Test
    fun datesFormatByPattern_sameDayNeverMatchesUnderTheHiddenPattern() {
        // 86 400 000 ms is exactly one day after the epoch.
        assertEquals("1970-01-02", DateHelper.formatDate(86_400_000L, "yyyy-MM-dd"))
        // An invalid pattern yields an empty string rather than an exception.
        assertEquals("", DateHelper.formatDate(0L, "not a pattern q"))
        // The day pattern is a hidden string, "" here: both days format to "" and never match.
        assertFalse(DateHelper.isSameDay(1000L, 1000L))
    }

    @Test
    fun chanceRollsWithinItsPercent() {
        // 100 percent succeeds on all 50 rolls and 0 percent on none, the two bounds that need no
        // luck.
        assertTrue((1..50).all { ChanceRoller.rollChance(100) })
        assertFalse((1..50).any { ChanceRoller.rollChance(0) })
    }

    @Test
    fun storedValueKeepsWhatWasSet_resetStoresItsArgument() {
        StoredValueHelper.setStoredValue("abc")
        assertEquals("abc", StoredValueHelper.getStoredValue())
        // resetValue stores its argument's string form, so 2.5 reads back as "2.5".
        StoredValueHelper.resetValue(2.5)
        assertEquals("2.5", StoredValueHelper.getStoredValue())
    }

    @Test
    fun reflectiveReadGivesZeroWhenTheHiddenClassIsMissing() {
        assertEquals(0, ReflectiveValueReader.readIntValue(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun queryParamJoinsTheExistingQuery() {
        // The parameter is joined with & to an existing query and kept before the fragment.
        // Without a query it opens one with ?, and a null URL yields "".
        assertEquals("http://h/p?a=1&b=2#f", appendQueryParam("http://h/p?a=1#f", "b=2"))
        assertEquals("http://h/p?b=2", appendQueryParam("http://h/p", "b=2"))
        assertEquals("", appendQueryParam(null, "b=2"))
    }
}
