/*
 * Reacts to a failed wallpaper ad by handing the item back to the presenter, but only while the
 * activity is not finishing.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.wallpaper.realpage.details.view.WallpaperItem;

import kotlin.Unit;

/**
 * A wallpaper's ad that failed: the presenter asks the user again (event 3005).
 */
public final class AdFailListener implements ResultCallback<String, Unit> {
    private final WallpaperAdPresenter presenter;
    private final WallpaperItem item;
    private final Activity activity;

    public AdFailListener(WallpaperAdPresenter presenter, WallpaperItem item, Activity activity) {
        this.presenter = presenter;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public Unit invoke(String message) {
        // A finishing activity gets no further ad events, and the failure message itself is
        // ignored.
        if (!activity.isFinishing()) {
            presenter.onAdEvent(item, 3005, 0);
        }
        return Unit.INSTANCE;
    }
}
