package unnamed;

import android.view.View;

/**
 * Owner of a pull-to-refresh layout.
 */
public interface RefreshHost {
    View getRefreshLayout();
}
