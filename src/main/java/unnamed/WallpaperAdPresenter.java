/*
 * Drives the ad flow of a wallpaper detail screen: loading a windowed ad, asking the user through
 * an AdAskDialog, and showing and tracking the reward outcome. requestAd checks the item, then
 * requestAdDialog hands AdWindowHelper success and failure listeners built from this presenter,
 * the item and the activity. onAdEvent routes event 3005 to the ask dialog and 3009 to the reward
 * result. startAd and startAdWithTag reset AdUtils and then queue the ask dialog through
 * postHandleAd. The activity is held weakly, and each entry point reads it again and stops when it
 * is gone.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.wallpaper.realpage.details.view.AdContainer;
import com.quavafen.wallpaper.realpage.details.view.WallpaperItem;
import com.quavafen.wallpaper.realpage.details.view.real.LazyWallpaperActivity;
import com.quavafen.wallpaper.utils.AdUtils;
import com.quavafen.wallpaper.utils.FlagManager;
import com.quavafen.wallpaper.utils.WallpaperStore;
import com.quavafen.wallpaper.utils.StatisticsHelper;
import com.quavafen.wallpaper.view.dialog.AdAskDialog;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringHelper;

import java.lang.ref.WeakReference;

public class WallpaperAdPresenter {
    private final String tag = WallpaperAdPresenter.class.getSimpleName();
    /**
     * Weak so a presenter outliving its screen does not keep the finished activity in memory; a
     * collected reference turns most methods into no-ops.
     */
    private WeakReference<LazyWallpaperActivity> activityRef;

    public WallpaperAdPresenter(LazyWallpaperActivity activity, AdContainer container) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Code 2 picks the first statistics label and any other code the second. The label feeds only
     * the tracking call; the toast text is fixed.
     */
    private void showRewardResult(final WallpaperItem item, int code) {
        String msg = code == 2 ? 
            StringHelper.decode("") : 
            StringHelper.decode("");

        Activity activity = activityRef.get();
        // With no activity nothing happens, not even the toast.
        if (activity != null) {
            ThreadUtils.runInUIThread(() -> {
                // The toast is shown before the finishing check, so it appears even while the
                // activity is closing; tracking and flag changes below do not.
                ToastUtils.showLong(StringHelper.decode(""));
                if (!activity.isFinishing()) {
                    if (item != null) {
                        StatisticsHelper.trackWallpaper(msg, item.getData().getType(), 
                            item.getData().getCategoryName(), item.getData().getId(), 
                            item.getData().getTitle(), item.getData().getWpEntry());
                        // Wallpaper type 1 turns the FlagManager flag on, and every other type
                        // turns it off, so each reward result leaves the flag matching the last
                        // item shown.
                        if (item.getWallpaperType() == 1) {
                            FlagManager.getInstance().enableFlag();
                        } else {
                            FlagManager.getInstance().disableFlag();
                        }
                    }
                    if (WallpaperStore.instance.getBoolean(StringHelper.decode(""))) {
                        StatisticsHelper.trackState(StringHelper.decode(""), false);
                    }
                }
                if((1L << 26) > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        for(int i=0;i<10;i++){

        }
    }

    /**
     * Requires both the item and its data. Only requestAd and showAd pass through this check; the
     * start methods and onAdEvent go straight on to code that calls item.getData().
     */
    private boolean isValidData(WallpaperItem item) {
        if (item != null && item.getData() != null) {
            if((1L << 26) > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    /**
     * Resets AdUtils before queuing the ask dialog, so the dialog starts from cleared ad state;
     * the declared kotlin.Unit result is returned as null.
     */
    private kotlin.Unit prepareAd(WallpaperItem item, Activity activity) {
        AdUtils.reset();
        postHandleAd(item, activity);
        for(int i=0;i<10;i++){

        }
        return null;
    }

    /**
     * Runs on the UI thread when reached through postHandleAd. Confirm only records an event;
     * cancel records an action and an event and marks the item as not unlocked; close does
     * nothing.
     */
    private void showAskDialog(Activity activity, WallpaperItem item) {
        AdAskDialog dialog = new AdAskDialog(activity);
        dialog.setTexts(StringHelper.decode(""), 
            StringHelper.decode(""), 
            StringHelper.decode(""), 
            StringHelper.decode(""));

        dialog.applyStyle();
        // The listener is attached before show so no button press can arrive without a handler.
        dialog.setListener(new AdAskListener() {
            @Override
            public void onConfirm() {
                if (item != null) {
                    StatisticsHelper.trackWallpaperEvent(StringHelper.decode(""), StringHelper.decode(""), 
                        item.getData().getType(), item.getData().getCategoryName(), 
                        item.getData().getId(), item.getData().getTitle(), item.getData().getWpEntry());
                }
                for(int i=0;i<10;i++){

                }
            }

            @Override
            public void onCancel() {
                if (item != null) {
                    StatisticsHelper.trackWallpaperAction(StringHelper.decode(""), StringHelper.decode(""), 
                        item.getData().getType(), item.getData().getCategoryName(), 
                        item.getData().getId(), item.getData().getTitle(), item.getData().getWpEntry());

                    StatisticsHelper.trackWallpaperEvent(StringHelper.decode(""), StringHelper.decode(""), 
                        item.getData().getType(), item.getData().getCategoryName(), 
                        item.getData().getId(), item.getData().getTitle(), item.getData().getWpEntry());
                    // Cancelling withdraws the unlock, so a later check of the item sees it locked
                    // again.
                    item.setUnlocked(false);
                }
                if(Build.BRAND.equals("")){
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onClose() {
                for(int i=0;i<10;i++){

                }
            }
        });

        // Showing a dialog on a finishing activity can throw a BadTokenException, so the dialog
        // and its show statistic are skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
            if (item != null) {
                StatisticsHelper.trackWallpaper(StringHelper.decode(""), item.getData().getType(), 
                    item.getData().getCategoryName(), item.getData().getId(), 
                    item.getData().getTitle(), item.getData().getWpEntry());
            }
        }
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds and shows the dialog entirely inside a UI-thread task, since it can be reached from
     * ad callbacks on other threads. Unlike showAskDialog it sets no style and never changes the
     * unlock state; each button records one event, and confirm records an extra one.
     */
    private void showDialogOnUi(final WallpaperItem item) {
        final Activity activity = this.activityRef.get();
        if (activity != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    AdAskDialog dialog = new AdAskDialog(activity);
                    dialog.setTexts(StringHelper.decode(""), 
                        StringHelper.decode(""), 
                        StringHelper.decode(""), 
                        StringHelper.decode(""));
                    dialog.setListener(new AdAskListener() {
                        @Override
                        public void onConfirm() {
                            if(item != null) {
                                StatisticsHelper.trackWallpaperEvent(StringHelper.decode(""), StringHelper.decode(""),
                                        item.getData().getType(), item.getData().getCategoryName(),
                                        item.getData().getId(), item.getData().getTitle(),
                                        item.getData().getWpEntry());
                                StatisticsHelper.trackEvent(StringHelper.decode(""));
                            }
                            // Outside the item check, so a confirm always sends report 1, even
                            // when the item is null.
                            ReportHelper.report(1);

                            if((1L << 26) > System.currentTimeMillis()){
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onCancel() {
                            if(item != null) {
                                StatisticsHelper.trackWallpaperEvent(StringHelper.decode(""), StringHelper.decode(""),
                                        item.getData().getType(), item.getData().getCategoryName(),
                                        item.getData().getId(), item.getData().getTitle(),
                                        item.getData().getWpEntry());
                            }
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onClose() {
                            if(item != null) {
                                StatisticsHelper.trackWallpaperEvent(StringHelper.decode(""), StringHelper.decode(""),
                                        item.getData().getType(), item.getData().getCategoryName(),
                                        item.getData().getId(), item.getData().getTitle(),
                                        item.getData().getWpEntry());
                            }
                            if(Build.BRAND.equals("")){
                                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                        }
                    });
                    // Same finishing guard as showAskDialog: the dialog and its show statistic
                    // happen only for a live activity.
                    if (!activity.isFinishing()) {
                        dialog.show();
                        if(item != null) {
                            StatisticsHelper.trackWallpaper(StringHelper.decode(""), item.getData().getType(),
                                    item.getData().getCategoryName(), item.getData().getId(),
                                    item.getData().getTitle(), item.getData().getWpEntry());
                        }
                    }
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                }
            });
        }
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same sequence as prepareAd: reset AdUtils first, then queue the ask dialog.
     */
    private kotlin.Unit handleAdWithTag(WallpaperItem item, Activity activity, String source) {
        String label = StringHelper.decode("") + source;
        AdUtils.reset();
        postHandleAd(item, activity);
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * Does not load an ad: when the activity and callback both exist it simply posts result 3005
     * to the callback on the UI thread. Otherwise it returns without calling back.
     */
    public void dispatchResult(final RewardCallback callback) {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            if((1L << 26) > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (callback != null) {
            ThreadUtils.runInUIThread(() -> {
                callback.onResult(3005);
                if((1L << 26) > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The ad is loaded into a new FrameLayout that is not attached to any view. Both listeners
     * hold the presenter, the item and a strong reference to the activity for as long as the
     * request keeps them.
     */
    public void requestAdDialog(WallpaperItem item) {
        Activity activity = activityRef.get();
        if (activity == null) {
            for(int i=0;i<10;i++){

            }
            return;
        }
        AdWindowHelper.loadAd(activity, StringHelper.decode(""), 
            new FrameLayout(activity), new AdSuccessListener(this, item, activity), null, new AdFailListener(this, item, activity));
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Event 3005 opens the ask dialog, and 3009 shows the reward result with extra as its code
     * (for example extra 2 selects the first label). Any other event type is ignored.
     */
    public void onAdEvent(WallpaperItem item, int eventType, int extra) {
        if (eventType == 3005) {
            showDialogOnUi(item);
        } else if (eventType == 3009) {
            showRewardResult(item, extra);
        }
        for(int i=0;i<10;i++){

        }
    }

    /**
     * An item failing isValidData returns before dispatchResult, so the callback is never called
     * and the caller gets no result at all.
     */
    public void showAd(WallpaperItem item, RewardCallback callback) {
        if (!isValidData(item)) {
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        dispatchResult(callback);
        if(Build.BRAND.equals("")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * A missing activity returns before the AdUtils reset, so ad state is cleared only when a
     * result can actually be shown.
     */
    public void showAdResult(WallpaperItem item, int code) {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            for(int i=0;i<10;i++){

            }
            return;
        }
        AdUtils.reset();
        showRewardResult(item, code);
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * With a null activity nothing is queued. Otherwise showAskDialog runs later on the UI thread,
     * so callers return before the dialog exists.
     */
    void postHandleAd(WallpaperItem item, Activity activity) {
        if (activity != null) {
            ThreadUtils.runInUIThread(() -> showAskDialog(activity, item));
            StringHelper.decode("");
        }
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The validity check comes before requestAdDialog, so an item without data never triggers an
     * ad load.
     */
    public void requestAd(WallpaperItem item) {
        if (!isValidData(item)) {
            if((1L << 26) > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        requestAdDialog(item);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Public entry point for prepareAd; its result is discarded and null returned as the Unit
     * value.
     */
    public kotlin.Unit startAd(WallpaperItem item, Activity activity) {
        prepareAd(item, activity);
        return null;
    }

    /**
     * Public entry point for handleAdWithTag, with the source string passed through; the dialog
     * flow it starts matches startAd's.
     */
    public kotlin.Unit startAdWithTag(WallpaperItem item, Activity activity, String source) {
        handleAdWithTag(item, activity, source);
        return null;
    }
}
