/*
 * Applies a wallpaper ad's reward: it unlocks the item and asks the presenter to show the result
 * with the code the caller passes, such as AdWindowHelper's REWARDED, which is 1.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.wallpaper.realpage.details.view.WallpaperItem;

import kotlin.Unit;

/**
 * The reward of a wallpaper's ad: the wallpaper unlocks and the presenter shows the result.
 */
public final class AdSuccessListener implements ResultCallback<Integer, Unit> {
    private final WallpaperAdPresenter presenter;
    private final WallpaperItem item;
    private final Activity activity;

    public AdSuccessListener(WallpaperAdPresenter presenter, WallpaperItem item, Activity activity) {
        this.presenter = presenter;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer code) {
        if (!activity.isFinishing()) {
            // Unlocking comes first, so the presenter already sees the item as unlocked when it
            // shows the result.
            item.setUnlocked(true);
            presenter.showAdResult(item, code);
        }
        return Unit.INSTANCE;
    }
}
