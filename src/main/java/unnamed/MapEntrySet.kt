/*
 * Presents a MutableMapBacking's entries as a live mutable set: size, membership, clearing and
 * iteration go straight to the backing, so the view keeps no state of its own and reflects every
 * change to the map. add and addAll throw UnsupportedOperationException, while the addEntry hook
 * forwards to the backing.
 */
package unnamed

class MapEntrySet<K, V>(private val backing: MutableMapBacking<K, V>) : MapEntrySetBase<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int get() = backing.size

    override fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean = backing.containsEntry(element)

    override fun addEntry(element: Map.Entry<K, V>): Boolean = backing.addEntry(element)

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * The backing's mutability is checked before the inherited bulk removal runs; retainAll below
     * keeps the same order.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun clear() = backing.clear()

    override fun isEmpty() = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.entriesIterator()
}
