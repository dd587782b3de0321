/*
 * Watches the vertical offset of each AppBarLayout placed directly in a CoordinatorLayout and
 * tells a listener whether the bar is fully expanded and whether it is fully collapsed, after
 * turning off nested scrolling on the host's refresh layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {

    /**
     * Only direct children are checked. Each call adds a new listener, so calling it twice reports
     * every offset twice.
     */
    private static void addOffsetListeners(ViewGroup parent, AppBarStateListener callback) {
        int childCount = parent.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Example with a scroll range of 200: offset 0 gives (true, false), offset
                        // -50 gives (false, false), and offset -200 gives (false, true) because
                        // 200 + -200 <= 0.
                        callback.onStateChanged(verticalOffset >= 0,
                                (appBarLayout.getTotalScrollRange() + verticalOffset <= 0));
                    }
                });
            }
        }
    }

    public static void setupCollapsingLayout(View parentView, RefreshHost refreshHost, AppBarStateListener callback) {
        // Parents that are not a CoordinatorLayout are left alone, and any Throwable is swallowed,
        // so the caller gets no signal if setup stops partway.
        try {
            if (parentView instanceof CoordinatorLayout) {
                refreshHost.getRefreshLayout().setNestedScrollingEnabled(false);
                ViewGroup parent = (ViewGroup) parentView;
                addOffsetListeners(parent, callback);
            }
        } catch (Throwable throwable) {

        }
    }
}
