/*
 * Wraps any single non-null value as a Glide resource with a fixed reported size of 1 and nothing
 * to release on recycle.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ValueResource<T> implements Resource<T> {
  protected final T value;

  public ValueResource(@NonNull T value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  @NonNull
  public Class<T> getResourceClass() {
    // The class comes from the runtime object, so it may be a subclass of T.
    return (Class<T>) this.value.getClass();
  }

  @Override
  @NonNull
  public final T get() {
    return this.value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
  }
}
