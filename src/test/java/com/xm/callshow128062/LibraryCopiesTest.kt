// In the library copies' own package: some of them, like IntKeyframeSet, are package-private.
package unnamed

import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.LoadPath
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random
import unnamed.Keyframe.IntKeyframe

/**
 * Checks the range, keyframe, Glide, Kotlin-collection and binary-reader classes in the unnamed
 * package, each with small inputs whose results are worked out beside the asserts.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {

    @Test
    fun ranges_untilStepsUpToTheEnd_emptyRangesAreEqual_andRandomPicksInside() {
        val range: IntRange = 0 until 3
        assertEquals(listOf(0, 1, 2), range.toList())
        assertTrue(2 in range)
        assertFalse(3 in range)
        // An until range whose end is Int.MIN_VALUE is empty, and all empty IntRanges compare
        // equal to EMPTY.
        assertEquals(IntRange.EMPTY, 5 until Int.MIN_VALUE)
        // First above last gives an empty range.
        assertEquals(IntRange.EMPTY, IntRange(3, 1))
        assertEquals(listOf(3, 2, 1), (3 downTo 1).toList())
        // The seeded Random makes the pick repeatable, and the pick lies inside both ends.
        assertTrue(IntRange(4, 6).random(Random(7)) in 4..6)
        // An empty range has nothing to pick, so random throws.
        assertThrows<NoSuchElementException> { IntRange.EMPTY.random(Random(7)) }
        // 12 is above the upper bound, so it is clamped to 10.
        assertEquals(10, 12.coerceIn(0, 10))
        // Stepping by 2 from 'a' gives a, c, e; 'f' is skipped because the step overshoots it.
        assertEquals(listOf('a', 'c', 'e'), CharProgression('a', 'f', 2).toList())
    }

    @Test
    fun intKeyframeSet_interpolatesBetweenItsKeyframes_andExtrapolatesPastTheEnds() {
        // Keyframes at 0, 0.5 and 1 with values 0, 100 and 50.
        val set = IntKeyframeSet(IntKeyframe(0f, 0, null), IntKeyframe(0.5f, 100, null), IntKeyframe(1f, 50, null))
        // 0.25 is halfway through the first interval: 0 + 0.5 × (100 − 0) = 50.
        assertEquals(50, set.evaluateInt(0.25f))
        // 0.75 is halfway through the second: 100 + 0.5 × (50 − 100) = 75.
        assertEquals(75, set.evaluateInt(0.75f))
        // Before the start, the first interval is extended: −0.1 / 0.5 = −0.2, and 0 + (−0.2) ×
        // 100 = −20.
        assertEquals(-20, set.evaluateInt(-0.1f))
        // Past the end, the last interval is extended: (1.1 − 0.5) / 0.5 = 1.2, and 100 + 1.2 ×
        // (−50) = 40; the clone keeps the keyframes.
        assertEquals(40, set.clone().evaluateInt(1.1f))
        // Two keyframes: their fractions are left aside and the whole run goes from first to last.
        assertEquals(2, IntKeyframeSet(IntKeyframe(0.3f, 0, null), IntKeyframe(0.9f, 10, null)).evaluateInt(0.25f))
    }

    @Test
    fun glideCopies_cacheLoadPaths_andOpenAContentUriAsAFileDescriptor() {
        val cache = LoadPathCache()
        // Nothing registered for these classes yet, so get returns null.
        assertNull(cache.get(String::class.java, Any::class.java, Any::class.java))
        // Registering null stores an empty-path marker, which get returns and isEmptyPath
        // recognizes.
        cache.register(String::class.java, Any::class.java, Any::class.java, null)
        val empty: LoadPath<String, Any, Any>? = cache.get(String::class.java, Any::class.java, Any::class.java)
        assertTrue(cache.isEmptyPath(empty))

        // The file holds the four bytes of the word tone.
        val file = File.createTempFile("ring", ".mp3").apply { writeText("tone") }
        var opened: ParcelFileDescriptor? = null
        UriParcelFileDescriptorLoader(RuntimeEnvironment.getApplication().contentResolver, Uri.fromFile(file))
            .loadData(Priority.NORMAL, object : DataFetcher.DataCallback<ParcelFileDescriptor> {
                override fun onDataReady(data: ParcelFileDescriptor?) { opened = data }
                // Rethrows, so a failed open fails the test.
                override fun onLoadFailed(e: Exception) = throw e
            })
        // The descriptor is set before loadData returns, and its size of 4 matches the file.
        assertEquals(4L, opened!!.statSize)
    }

    @Test
    fun kotlinCopies_mapViewsChangeTheirBacking_andReflectNamesAreTheRealOnes() {
        // linkedMapOf keeps the order a, b, c, so the removal of the value 2 below is predictable.
        val backing = MutableMapBacking<String, Int>(linkedMapOf("a" to 1, "b" to 2, "c" to 2))
        assertTrue(MapKeySet(backing).remove("a"))
        // Removing the value 2 takes out one entry, b, the first with that value, leaving c.
        assertTrue(MapValuesCollection(backing).remove(2))
        assertEquals(listOf("c"), MapKeySet(backing).toList())
        val entries = MapEntrySet(backing)
        // Adding d leaves two entries, c and d.
        assertTrue(entries.addEntry(java.util.AbstractMap.SimpleEntry("d", 4)))
        assertEquals(2, entries.size)
        // With readOnly set, removal through the view throws.
        val readOnly = MapKeySet(MutableMapBacking<String, Int>(linkedMapOf("a" to 1), readOnly = true))
        assertThrows<UnsupportedOperationException> { readOnly.remove("a") }

        // Each character becomes one byte of its code: a is 97, b is 98, and é is 233, which as a
        // signed byte is −23; the strings are joined in order.
        assertArrayEquals(byteArrayOf(97, 98, -23), toByteArray(arrayOf("ab", "é")))
        assertTrue(ClassId.topLevel(FqName("kotlin.Metadata")) in SpecialAnnotationNames.names)

        var result: Result<Int>? = null
        // The block never suspends, so the result reaches the continuation before the call
        // returns.
        suspend { 6 * 7 }.startCoroutineWithContext(Continuation(EmptyCoroutineContext) { result = it })
        assertEquals(42, result!!.getOrThrow())
    }

    @Test
    fun chunkHeaderReader_readsTheEntryFieldsAtTheirOffsets_andClonedItemListHandsOutCopies() {
        val file = File.createTempFile("table", ".bin")
        // Six big-endian ints are written at offset 10 + 24 = 34, the place of entry 1 in the
        // layout below.
        RandomAccessFile(file, "rw").use { out ->
            val entry = ByteBuffer.allocate(24).putInt(1).putInt(2).putInt(3).putInt(0).putInt(0).putInt(-1)
            out.seek(10 + 24)
            out.write(entry.array())
        }
        // Only the layout fields matter here; the three read methods are never needed and return
        // null.
        val layout = object : IndexedDataReader() {
            override fun readHeader(pos: Long) = null
            override fun readEntry(entryIndex: Int) = null
            override fun readRecord(pos: Long, entryIndex: Int) = null
        }.apply { bigEndian = true; baseOffset = 10; recordSize = 24 }
        val header = RandomAccessFile(file, "r").use { ChunkHeaderReader(StreamReader(it.channel), layout, 1) }
        // The sixth int, −1, is read as unsigned, giving 0xFFFFFFFF as the end offset.
        assertEquals(listOf(1L, 2L, 3L, 0xFFFFFFFFL), listOf(header.type, header.size, header.dataOffset, header.endOffset))

        val item = CloneableItem()
        // The null item is dropped, so the list holds one item.
        val list = ClonedItemList().apply { setItems(listOf(item, null)) }
        val first = list.items.single()
        assertNotSame(item, first)
        // Each read of items hands out fresh copies, so two reads differ from each other and from
        // the original.
        assertNotSame(first, list.items.single())
        // The copy keeps the exact class of the original.
        assertSame(CloneableItem::class.java, first.javaClass)
    }

    /**
     * Passes when the block throws a T, rethrows any other throwable, and fails when nothing is
     * thrown; reified lets the type check happen at run time.
     */
    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return
            throw e
        }
        throw AssertionError("expected " + T::class.java.simpleName)
    }
}
