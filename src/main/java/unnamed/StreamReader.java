package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads unsigned 4-byte values from a file at given offsets, in the order the buffer is set to.
 */
public class StreamReader {
    private final FileChannel channel;

    public StreamReader(FileChannel channel) {
        this.channel = channel;
    }

    public long readValue(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        while (buffer.hasRemaining()) {
            int read = channel.read(buffer, offset + buffer.position());
            if (read == -1) {
                throw new EOFException();
            }
        }
        buffer.position(0);
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
