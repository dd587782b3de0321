/*
 * Contract for looking up strings by resource id and checking whether an id has a value.
 */
package unnamed

interface TextResourceProvider {

    fun getString(resId: Int): String

    fun getText(resId: Int): String

    fun hasValue(resId: Int): Boolean

}
