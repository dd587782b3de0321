/*
 * Abstract indexed binary data source. Public fields hold its layout (byte order, counts, sizes
 * and offsets), and subclasses read headers, entries and records from it.
 */
package unnamed;

import java.io.IOException;

public abstract class IndexedDataReader {
    public boolean bigEndian;
    public int entryCount;
    public int recordSize;
    public int recordCount;
    public int fieldIndex;
    public int fieldSize;
    public int headerSize;
    public long baseOffset;
    public long extraOffset;

    public abstract ChunkHeader readHeader(long pos) throws IOException;

    public abstract TimestampedBase readEntry(int entryIndex) throws IOException;

    public abstract ChunkRecord readRecord(long pos, int entryIndex) throws IOException;
}
