package unnamed

import kotlin.random.Random

/**
 * A closed range of whole numbers to draw from: [test] draws one and passes when it is no more than
 * the given value, so a value of n in 1..100 passes n times in a hundred.
 */
class RangeHelper private constructor(private val min: Int, private val max: Int) {

    fun test(value: Int): Boolean = Random.nextInt(min, max + 1) <= value

    companion object {
        @JvmStatic
        fun create(min: Int, max: Int) = RangeHelper(min, max)
    }
}
