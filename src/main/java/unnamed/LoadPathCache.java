/*
 * Maps a data, resource and transcode class triple to a Glide LoadPath. When a triple is
 * registered without a path, a shared placeholder is stored, so a lookup can tell "known to have
 * no path" (the placeholder) from "never registered" (null). Lookups reuse one MultiClassKey taken
 * from an atomic slot and put back afterwards, so the usual case allocates nothing. The map is
 * guarded by synchronizing on it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  /**
   * The placeholder for triples that have no real path, built once in the static block from Object
   * classes, no decoders and a unit transcoder.
   */
  private static final LoadPath<?, ?, ?> emptyLoadPath;

  static {
      List decoders = Collections.emptyList();
      UnitTranscoder transcoder = new UnitTranscoder<>();
      final DecodePath decodePath =
          new DecodePath<>(
              Object.class, Object.class, Object.class, decoders, transcoder, null
          );
      List decodePaths = Collections.singletonList(decodePath);
      emptyLoadPath =
          new LoadPath<>(
                  Object.class, Object.class,
              Object.class, decodePaths, null
          );
  }

  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths =
          new ArrayMap<>();
  // The cached key here allows us to look up the cache without any allocations.
  private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

  private MultiClassKey takeKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Taking the key empties the slot, so a get running at the same time on another thread finds
    // null and allocates its own key instead of changing this one.
    MultiClassKey key = cachedKey.getAndSet(null);

    if (key == null) {
      key = new MultiClassKey();
    }

    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public void register(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> loadPath) {
    synchronized (loadPaths) {
      // Registration uses a new key because the reusable key goes back into the slot and would
      // later change while inside the map.
      loadPaths.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
                  loadPath != null ? loadPath : emptyLoadPath);
    }
  }

  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    MultiClassKey key = takeKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<Data, TResource, Transcode> result;
    synchronized (loadPaths) {
      result = (LoadPath<Data, TResource, Transcode>) loadPaths.get(key);
    }
    // The key goes back into the slot only after the lookup is done. If two threads race, one key
    // is simply dropped.
    cachedKey.set(key);
    return result;
  }

  public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
    // True only for the shared placeholder; null gives false.
    return emptyLoadPath.equals(path);
  }
}
