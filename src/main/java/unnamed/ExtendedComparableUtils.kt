/*
 * A final subclass of ComparableUtils that adds no members of its own.
 */
package unnamed

internal class ExtendedComparableUtils : ComparableUtils() {
}
