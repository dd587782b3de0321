/*
 * Shows the privacy agreement with an agree and a disagree button. The dialog cannot be cancelled,
 * so only those buttons end it. showDialog stores the two callbacks before show(). Each button
 * tracks its click, dismisses the dialog without animation, runs its callback and then reports the
 * click to Sensors auto-tracking.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * The privacy agreement asked at the first launch.
 */
public class PrivacyAgreementDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(v -> {
            // Type 1 is this dialog; button 1 is agree and button 2 is disagree, as
            // PrivacyStatistics records them.
            PrivacyStatistics.trackClick(1, 1);
            dismissNoAnimation();
            agreeCallback.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(1, 2);
            dismissNoAnimation();
            disagreeCallback.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void showDialog(Runnable agreeCallback, Runnable disagreeCallback) {
        // The callbacks are stored before show, so a button can never run a callback that is not
        // yet set.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        PrivacyStatistics.trackShow(1);
    }
}
