/*
 * Exposes a MutableMapBacking's values as a live mutable collection; every query, clear and
 * iteration goes to the backing. Values cannot be added, because add and addAll throw
 * UnsupportedOperationException, but they can be removed one at a time through removeValue, or in
 * bulk once the backing confirms it is mutable.
 */
package unnamed

class MapValuesCollection<V>(private val backing: MutableMapBacking<*, V>) : AbstractMutableCollection<V>(), MutableCollection<V> {

    override val size: Int get() = backing.size

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun remove(element: V): Boolean = backing.removeValue(element)

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() = backing.clear()

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
}
