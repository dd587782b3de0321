package unnamed;

import android.app.Application;

/**
 * An interface for App-level initialization routines
 */
public interface AppInitializer {
    void init(Application application);
}
