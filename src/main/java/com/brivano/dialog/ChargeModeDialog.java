/*
 * Shows a bottom sheet with three charge modes (standard, fast, sleep) and marks the active one
 * with a check icon. The constructor inflates the layout, wires the views and places the window,
 * so the dialog is ready as soon as it is built. On open, the active mode is read from the
 * ChargeSettings singleton. Each row tap runs selectMode, which redraws the icons, has
 * PowerSaveHelper change device settings, tells the caller's listener and stores the mode back
 * into ChargeSettings.
 */
package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brivano.utils.BrightnessSettings;
import com.brivano.utils.ChargeSettings;
import com.brivano.utils.PowerSaveHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

/**
 * 充电模式 Dialog
 *
 */

public class ChargeModeDialog extends Dialog {
    /**
     * These codes are passed unchanged to PowerSaveHelper.applyMode and ChargeSettings, so they
     * must keep the same values as the codes PowerSaveHelper switches on.
     */
    private static final int CHARGE_MODE_STANDARD = 0;
    private static final int CHARGE_MODE_FAST_CHARGE = 1;
    private static final int CHARGE_MODE_SLEEP = 2;

    private Context context;
    private ImageView closeButton;
    private ImageView standardModeCheck;
    private ImageView fastModeCheck;
    private ImageView sleepModeCheck;
    private RelativeLayout standardModeLayout;
    private RelativeLayout fastModeLayout;
    private RelativeLayout sleepModeLayout;
    private BrightnessSettings brightnessSettings = new BrightnessSettings();
    /**
     * Called on every row tap with no null check, so the constructor must receive a non-null
     * listener.
     */
    private ModeSelectListener listener;


    public ChargeModeDialog(@NonNull Context context, ModeSelectListener listener) {
        super(context, R.style.DialogTransparentTheme);
        this.context = context;
        this.listener = listener;
        // The layout must be set before init, because init's findViewById calls need the inflated
        // views.
        setContentView(R.layout.dialog_charge_mode);
        init();
        setWindowLayout();
    }


    /**
     * The chosen row gets its own checked drawable and the other two get the plain oval. A value
     * outside 0..2 matches no case and leaves every icon unchanged.
     */
    private void updateModeIcons(int mode) {
        switch (mode) {
            case CHARGE_MODE_STANDARD:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_standard_checked));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case CHARGE_MODE_FAST_CHARGE:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_fast_checked));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case CHARGE_MODE_SLEEP:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_sleep_checked));
                break;
        }
    }


    private void init() {
        closeButton = findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The close button only dismisses; it changes no mode and does not call the
                // listener.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        standardModeCheck = findViewById(R.id.iv_standard_mode_cb);
        fastModeCheck = findViewById(R.id.iv_fast_mode_cb);
        sleepModeCheck = findViewById(R.id.iv_sleep_mode_cb);
        standardModeLayout = findViewById(R.id.rl_standard_mode);
        fastModeLayout = findViewById(R.id.rl_fast_mode);
        sleepModeLayout = findViewById(R.id.rl_sleep_mode);

        standardModeLayout.setOnClickListener(view -> onStandardModeClick(view));
        fastModeLayout.setOnClickListener(view -> onFastModeClick(view));
        sleepModeLayout.setOnClickListener(view -> onSleepModeClick(view));
        // ChargeSettings is in memory and its mode starts at 0, so in a fresh process the standard
        // row shows as checked.
        updateModeIcons(ChargeSettings.getInstance().getChargeMode());
    }

    @SensorsDataInstrumented
    private void onStandardModeClick(View view) {
        selectMode(CHARGE_MODE_STANDARD);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFastModeClick(View view) {
        selectMode(CHARGE_MODE_FAST_CHARGE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSleepModeClick(View view) {
        selectMode(CHARGE_MODE_SLEEP);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 切换到指定的充电模式
     */
    private void selectMode(int mode) {
        // Icons change first, and they change even if applyMode returns early or opens a
        // permission prompt. The listener and the stored mode are still updated after such an
        // early return.
        updateModeIcons(mode);
        PowerSaveHelper.applyMode(context, mode);
        // The listener sees the new mode before ChargeSettings is updated, so reading
        // ChargeSettings.getChargeMode inside the callback still gives the previous mode.
        listener.onModeSelected(mode);
        ChargeSettings.getInstance().setChargeMode(mode);
    }

    public interface ModeSelectListener {
        void onModeSelected(int mode);
    }




    /**
     * Anchors the window to the bottom at full screen width, with height fitted to the content.
     * Nothing changes if the dialog has no window.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
