/*
 * Reads the chunk header for one index entry. The record starts at baseOffset + entryIndex *
 * recordSize, and four 4-byte fields are decoded in the reader's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkHeaderReader extends ChunkHeader {
    public ChunkHeaderReader(StreamReader sr, IndexedDataReader reader, long entryIndex) throws IOException {
        int i;

        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        i = 0;

        long offset = reader.baseOffset + entryIndex * reader.recordSize;

        type = sr.readValue(buff, offset + i);
        i += 4;
        size = sr.readValue(buff, offset + i);
        i += 4;
        dataOffset = sr.readValue(buff, offset + i);
        // Moves 12 bytes past dataOffset, so the four fields sit at bytes 0, 4, 8 and 20 of the
        // record.
        i += 12;
        endOffset = sr.readValue(buff, offset + i);
    }
}
