package unnamed;

/**
 * One record that an IndexedDataReader reads from a section.
 */
public abstract class ChunkRecord {
}
