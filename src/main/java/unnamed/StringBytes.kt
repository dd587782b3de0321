/*
 * Concatenates the strings into one byte array, summing lengths first to size it, then copying
 * chars in order.
 */
package unnamed

fun toByteArray(strings: Array<out String>): ByteArray {
    var size = 0
    for (element in strings) {
        size += element.length
    }
    val byteArray = ByteArray(size)
    var offset = 0
    for (element in strings) {
        for (index in element.indices) {
            // Keeps only each char's low 8 bits, so 0x141 becomes 0x41.
            byteArray[offset++] = element[index].code.toByte()
        }
    }
    return byteArray
}
