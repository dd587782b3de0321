package unnamed

/**
 * The map behind the [MapEntrySet], [MapKeySet] and [MapValuesCollection] views, kept in insertion
 * order. A read-only backing refuses every change made through the views.
 */
class MutableMapBacking<K, V>(
    private val map: MutableMap<K, V> = LinkedHashMap(),
    private val readOnly: Boolean = false
) {
    val size: Int get() = map.size

    fun isEmpty(): Boolean = map.isEmpty()

    fun checkIsMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    fun clear() {
        checkIsMutable()
        map.clear()
    }

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun containsValue(value: V): Boolean = map.containsValue(value)

    fun containsEntry(entry: Map.Entry<K, V>): Boolean =
        map.containsKey(entry.key) && map[entry.key] == entry.value

    @Suppress("UNCHECKED_CAST")
    fun containsAllEntries(entries: Collection<*>): Boolean =
        entries.all { it is Map.Entry<*, *> && containsEntry(it as Map.Entry<K, V>) }

    /** Puts the entry's value under its key; false when the map already held that entry. */
    fun addEntry(entry: Map.Entry<K, V>): Boolean {
        checkIsMutable()
        if (containsEntry(entry)) return false
        map[entry.key] = entry.value
        return true
    }

    /** Removes the key and returns the position it had, or -1 when it was not there. */
    fun removeKey(key: K): Int {
        checkIsMutable()
        val index = map.keys.indexOf(key)
        if (index >= 0) map.remove(key)
        return index
    }

    /** Removes the first entry holding the value. */
    fun removeValue(value: V): Boolean {
        checkIsMutable()
        val values = map.values.iterator()
        while (values.hasNext()) {
            if (values.next() == value) {
                values.remove()
                return true
            }
        }
        return false
    }

    fun keysIterator(): MutableIterator<K> = map.keys.iterator()

    fun valuesIterator(): MutableIterator<V> = map.values.iterator()

    fun entriesIterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = map.entries.iterator()
}
