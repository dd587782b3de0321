package unnamed

/** Entry set of a map: membership and adding go through the map's own entry checks. */
abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    abstract fun containsEntry(element: E): Boolean

    abstract fun addEntry(element: Map.Entry<K, V>): Boolean

    final override fun contains(element: E): Boolean = containsEntry(element)
}
