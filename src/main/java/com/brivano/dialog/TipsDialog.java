/*
 * Shows one of five fixed, centred tips, chosen by an int code: the three charge modes, a battery
 * temperature notice and a "plug in to charge" notice. The code is stored in the constructor, and
 * views are looked up and filled only in onCreate, which runs on first show. The temperature text
 * uses the value held in ChargeSettings at that moment. Both buttons only dismiss the dialog and
 * record the click.
 */
package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivano.utils.ChargeSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

import java.util.Locale;

/**
 * 短提示框
 *
 */

public class TipsDialog extends Dialog {
    /**
     * Codes 0 to 2 have the same values as the charge mode codes; 3 and 4 are tip kinds of their
     * own.
     */
    private static final int TIP_TYPE_NORMAL = 0;
    private static final int TIP_TYPE_FAST_CHARGE = 1;
    private static final int TIP_TYPE_SLEEP = 2;
    private static final int TIP_TYPE_TEMPERTURE = 3;
    private static final int TIP_TYPE_NOT_CHARING = 4;

    private ImageView topImage;
    private TextView titleText;
    private TextView contentText;
    private ImageView closeButton;
    private TextView confirmButton;

    /**
     * Fixed for the dialog's lifetime and read only once, in onCreate.
     */
    private int tipType;

    public TipsDialog(@NonNull Context context, int tipType) {
        super(context, R.style.DialogTransparentTheme);

        // Only the code is kept here; no layout exists yet, so view lookups wait for onCreate.
        this.tipType = tipType;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before initViews, and the views have to be found before
        // bindContent and bindListeners use them.
        setContentView(R.layout.dialog_charge_tips);
        initViews();
        bindContent(tipType);
        setWindowLayout();
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void initViews() {
        topImage = findViewById(R.id.iv_top_img);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.iv_close_btn);
        confirmButton = findViewById(R.id.tv_confirm_btn);
    }

    private void bindContent(int tipType) {
        // A code outside 0 to 4 matches no case, so the layout's own image and texts stay as they
        // are.
        switch (tipType) {
            case TIP_TYPE_NORMAL:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_normal));
                titleText.setText("正常模式");
                contentText.setText("智能充电模式，按需正常充电");
                confirmButton.setText("确定");
                break;
            case TIP_TYPE_FAST_CHARGE:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_fast));
                titleText.setText("快充模式");
                contentText.setText("关闭WIFI、蓝牙及自动加快充电速度");
                confirmButton.setText("确定");
                break;
            case TIP_TYPE_SLEEP:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_sleep));
                titleText.setText("睡眠模式");
                contentText.setText("减低屏幕亮度、关闭WIFI及\n蓝牙减少电池使用");
                confirmButton.setText("确定");
                break;
            case TIP_TYPE_TEMPERTURE:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_temperture));
                titleText.setText("温馨提示");
                // %.1f rounds to one decimal with a '.' separator under Locale.CHINA, so the
                // default 30.0F shows as "当前电池温度为30.0℃" and 36.27 shows as "36.3". The text is set
                // once and does not follow later temperature changes.
                contentText.setText(String.format(Locale.CHINA, "当前电池温度为%.1f℃", ChargeSettings.getInstance().getBatteryTemperature()));
                confirmButton.setText("知道了");
                break;
            case TIP_TYPE_NOT_CHARING:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_un_charge_tip));
                titleText.setText("温馨提示");
                contentText.setText("请插上电源充电");
                confirmButton.setText("知道了");
                break;
        }
    }

    /**
     * Centres the window and fits both sides to the content, unlike the full-width bottom sheet of
     * ChargeModeDialog.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Confirm does the same as close: it dismisses with no other action.
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
