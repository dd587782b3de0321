package unnamed;

/**
 * One entry of an IndexedDataReader's header table: its type, its size and where its data starts
 * and ends.
 */
public abstract class ChunkHeader {
    public long type;
    public long size;
    public long dataOffset;
    public long endOffset;
}
