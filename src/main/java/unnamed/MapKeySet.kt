/*
 * Exposes a MutableMapBacking's keys as a live mutable set; lookup, clearing and iteration go to
 * the backing. Adding keys throws UnsupportedOperationException, and bulk removal checks the
 * backing's mutability before using the inherited logic.
 */
package unnamed

class MapKeySet<E>(private val backing: MutableMapBacking<E, *>) : AbstractMutableSet<E>(), MutableSet<E> {

    override val size: Int get() = backing.size

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * A zero or positive result from removeKey counts as removed; a negative one means nothing was
     * removed.
     */
    override fun remove(element: E): Boolean =
        backing.removeKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() = backing.clear()

    override fun isEmpty() = backing.isEmpty()

    override fun iterator() = backing.keysIterator()
}
