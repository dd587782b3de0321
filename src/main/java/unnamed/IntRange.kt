/*
 * Defines a closed step-1 integer range on IntProgression, exposing first and last as start and
 * endInclusive; equality, hashing and membership all use those bounds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

class IntRange(start: Int, endInclusive: Int) :
    IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun equals(other: Any?): Boolean {
        // Any two empty ranges compare equal whatever their bounds, so 5..2 equals EMPTY.
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 to stay consistent with equals; 2..5 hashes to 31*2+5 = 67.
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun contains(value: Int): Boolean {
        return first <= value && value <= last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        // 空区间 1..0
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
