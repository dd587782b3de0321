/*
 * Runs a permission setup screen with three rows: background permission, float window permission
 * and a lock screen option. Each row's selected state shows whether it is granted or enabled.
 * Tapping an unselected permission row sets a waiting flag and opens the system settings. On
 * return, onResume uses that flag to show a confirmation dialog (background) or to log the result
 * (float window). It then resyncs the rows from live permission checks and WallpaperStore
 * booleans. onBackPressed sets RESULT_OK only when the required permissions are held. Huawei ROMs
 * take a separate path both for the background state and for the result check.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionHelper;
import com.fenberen.ringshow.accessibilitysuper.util.PermissionJumpHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.databinding.ActivityWxPermisisonBinding;
import com.quavafen.wallpaper.utils.WallpaperStore;
import com.quavafen.wallpaper.utils.FloatWindowHelper;
import com.quavafen.wallpaper.utils.StatisticsHelper;
import com.quavafen.wallpaper.view.dialog.NormalDialog;
import com.quavafen.wallpaper.view.AppToast;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringHelper;

import unnamed.RomDetector;
import unnamed.PermissionDialogListener;

@Route(path = "/wallpaper/wxShowPermission")
public class LazyWxShowPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before initView runs, so every later callback can assume it is
     * non-null.
     */
    private ActivityWxPermisisonBinding binding;

    private boolean pendingFlag = false;
    // set when the user was sent to the background permission settings
    private boolean waitingBackgroundResult = false;
    // set when the user was sent to the float window permission settings
    private boolean waitingFloatWindowResult = false;

    /**
     * Starts PermissionGuideDialog over the current screen. Any exception from the launch is
     * swallowed, so a failed start never breaks the delayed float window flow that calls this.
     */
    private void showGuideDialog() {
        try {
            PermissionGuideDialog.start(LazyWxShowPermissionActivity.this);
        } catch (Exception e) {
            // ignored
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Sends the title bar back button through onBackPressed, so it gets the same result check as
     * the system back key.
     */
    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // On Huawei ROMs this view is set to GONE, so it also gives up its layout space instead of
        // leaving a gap.
        if (RomUtils.isHuawei()) {
            binding.hiddenOnHuawei.setVisibility(View.GONE);
        }

        // The three rows share this activity's onClick, which tells them apart by view id.
        binding.titleBar.setOnBackClickListener(this::onBackButtonClick);
        binding.cbFloatWindow.setOnClickListener(this);
        binding.cbLockscreen.setOnClickListener(this);
        binding.cbBackground.setOnClickListener(this);

        // The description wraps the app name in decoded text and is rendered as HTML below.
        String description = StringHelper.decode("")
                + getString(R.string.app_name)
                + StringHelper.decode("");
        // API 24 and later use the overload that takes flags; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.tvDescription.setText(Html.fromHtml(description));
        }
    }

    /**
     * Huawei needs only the float window permission for RESULT_OK. Other ROMs need permission100,
     * permission32 and the float window permission together. If any is missing no result is set,
     * so the caller gets Android's default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (RomUtils.isHuawei()) {
            if (PermissionHelper.canShowFloatWindow(LazyWxShowPermissionActivity.this)) {
                setResult(RESULT_OK);
            }
        } else {
            if (PermissionHelper.isPermission100Granted()) {
                if (PermissionHelper.isPermission32Granted(LazyWxShowPermissionActivity.this)) {
                    if (PermissionHelper.canShowFloatWindow(LazyWxShowPermissionActivity.this)) {
                        setResult(RESULT_OK);
                    }
                }
            }
        }
        // The screen finishes whether or not a result was set.
        finish();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A selected permission row means the permission is already held, so tapping it only shows a
     * toast. An unselected row starts the settings round trip that onResume completes. The lock
     * screen row toggles locally.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.cb_background) {
            // This early return skips the shared click tracking at the bottom, so the click is
            // tracked here instead.
            if (binding.cbBackground.isSelected()) {
                showAppNameToast();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            StatisticsHelper.trackClick(StringHelper.decode(""), StringHelper.decode(""));
            // The flag has to be set before leaving the screen; otherwise onResume would skip the
            // confirmation dialog on return.
            waitingBackgroundResult = true;
            PermissionJumpHelper.openPermissionSettings(LazyWxShowPermissionActivity.this, getPackageName(),
                    true);
        } else if (view.getId() == R.id.cb_float_window) {
            if (binding.cbFloatWindow.isSelected()) {
                showAppNameToast();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            StatisticsHelper.trackClick(StringHelper.decode(""), StringHelper.decode(""));
            waitingFloatWindowResult = true;
            FloatWindowHelper.requestPermission(LazyWxShowPermissionActivity.this, 30001);
            // Starts the guide screen after a delay: 500 ms on MIUI, 1500 ms on other ROMs.
            ThreadUtils.runInUIThreadDelayed(() -> {
                showGuideDialog();
            }, RomDetector.isMiui() ? 500L : 1500L);
        } else if (view.getId() == R.id.cb_lockscreen) {
            // Flips the row and stores the new state under the same key that onResume reads back.
            // Only turning it off records a statistics click and falls through to the shared
            // tracking.
            binding.cbLockscreen.setSelected(!binding.cbLockscreen.isSelected());
            int i = 0;
            if (binding.cbLockscreen.isSelected()) {
                WallpaperStore.instance.putBoolean(StringHelper.decode(""), true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                for (; i < 10; i++) {}
                return;
            }
            WallpaperStore.instance.putBoolean(StringHelper.decode(""), false);
            StatisticsHelper.trackClick(StringHelper.decode(""), StringHelper.decode(""));
        }
        // Shared tracking for every path that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The ARouter injection runs before the layout is inflated. Row states are not set here,
     * because onResume sets them on every show, including the first.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = ActivityWxPermisisonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatisticsHelper.trackPageShow(StringHelper.decode(""));
        initView();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int i = 0;
        // When the user is back from the background settings screen, it asks them to confirm. The
        // flag is cleared right after showing the dialog so a later resume does not open it again.
        // The early return skips the row resync below for this resume.
        if (waitingBackgroundResult) {
            NormalDialog dialog = new NormalDialog(this);
            dialog.setTitle(StringHelper.decode(""));
            dialog.setContent(StringHelper.decode(""));
            dialog.setConfirmText(StringHelper.decode(""));
            dialog.setOnDialogListener(new PermissionDialogListener() {
                @Override
                public void onDismiss() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onConfirm() {
                    // On Huawei the user's confirmation alone marks the row and stores true.
                    // onResume later reads the Huawei background state from that stored value, not
                    // from a permission check.
                    if (RomUtils.isHuawei()) {
                        binding.cbBackground.setSelected(true);
                        WallpaperStore.instance.putBoolean(StringHelper.decode(""), true);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    // On other ROMs the actual permission check decides the state. A missing
                    // permission deselects the row and shows a toast.
                    if (PermissionHelper.isPermission100Granted()) {
                        binding.cbBackground.setSelected(true);
                        WallpaperStore.instance.putBoolean(StringHelper.decode(""), true);
                    } else {
                        binding.cbBackground.setSelected(false);
                        ToastHelper.showToast(LazyWxShowPermissionActivity.this,
                                StringHelper.decode(""));
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling always deselects the row and shows a toast, whatever the real
                    // permission state is.
                    binding.cbBackground.setSelected(false);
                    ToastHelper.showToast(LazyWxShowPermissionActivity.this,
                            StringHelper.decode(""));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
            dialog.show();
            waitingBackgroundResult = false;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Logs whether the float window permission was granted after the settings round trip, then
        // clears the flag so the result is logged once.
        if (waitingFloatWindowResult) {
            boolean permissionGranted = PermissionHelper.canShowFloatWindow(LazyWxShowPermissionActivity.this);

            StatisticsHelper.trackResult(StringHelper.decode(""),
                    StringHelper.decode(permissionGranted ? "" : ""));
            waitingFloatWindowResult = false;
        }
        // Resyncs every row on each resume. Float window comes from the live check and lock screen
        // from the store. Background comes from the store on Huawei and from the permission check
        // elsewhere.
        binding.cbFloatWindow.setSelected(PermissionHelper.canShowFloatWindow(LazyWxShowPermissionActivity.this));
        binding.cbLockscreen.setSelected(WallpaperStore.instance.getBoolean(StringHelper.decode("")));
        if (RomUtils.isHuawei()) {
            binding.cbBackground.setSelected(WallpaperStore.instance.getBoolean(StringHelper.decode("")));
        } else {
            binding.cbBackground.setSelected(PermissionHelper.isPermission100Granted());
        }
        for (; i < 10; i++) {}
    }

    /**
     * Builds the toast from a decoded prefix plus the app name, read through the application
     * context from Utils.getApp.
     */
    public void showAppNameToast() {
        AppToast.show(StringHelper.decode("")
                + Utils.getApp().getString(R.string.app_name));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
