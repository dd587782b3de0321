/*
 * Offers a static generic max; on equal values it returns the first argument.
 */
package unnamed

import kotlin.SinceKotlin

internal open class ComparableUtils internal constructor() : ComparableBase() {
    companion object {
        @SinceKotlin("1.1") @JvmStatic fun <T : Comparable<T>> max(a: T, b: T): T {
            return if (a < b) b else a
        }
    }
}
