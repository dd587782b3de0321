/*
 * Wraps a byte array as a Glide resource whose reported size is its length in bytes. get returns
 * the stored array itself, and recycle has nothing to release. checkNotNull rejects a null array
 * at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
  private final byte[] data;

  public ByteArrayResource(byte[] data) {
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  @NonNull
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  @NonNull
  public byte[] get() {
    return this.data;
  }

  @Override
  public int getSize() {
    return this.data.length;
  }

  @Override
  public void recycle() {
  }
}
