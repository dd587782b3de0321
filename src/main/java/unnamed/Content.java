package unnamed;

import android.graphics.Path;

/**
 * Shape content that draws as a path.
 */
public interface Content {
    Path getPath();
}
