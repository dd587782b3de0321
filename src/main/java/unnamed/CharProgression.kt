@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A progression of values of type `Char`.
 */
public open class CharProgression internal constructor
/**
 * Creates a range from the specified [start] value to the specified [endInclusive] value with the non-zero [step] value.
 */
(
        start: Char,
        endInclusive: Char,
        step: Int
) : Iterable<Char> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Char = start
    public val last: Char = IntProgression.fromClosedRange(start.code, endInclusive.code, step).last.toChar()
    public val step: Int = step

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object

}
