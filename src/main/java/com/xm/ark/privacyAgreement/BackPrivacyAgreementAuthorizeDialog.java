/*
 * Shows a non-cancelable privacy prompt whose agree button does not accept directly but opens a
 * second confirmation dialog of type 6. Only when that confirmation is agreed is this dialog
 * dismissed and the caller's agree callback run. Disagree here dismisses at once and runs the
 * disagree callback. Callers use showDialog or showWithCallbacks, which store the callbacks that
 * the click listeners read at click time, then show the dialog and report a type-5 show event.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(Activity activity, Runnable agreeCallback, Runnable disagreeCallback) {
        BackPrivacyAgreementAuthorizeDialog backPrivacyAgreementAuthorizeDialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        backPrivacyAgreementAuthorizeDialog.showWithCallbacks(agreeCallback, disagreeCallback);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);

        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(5, 1);
            // Disagreeing in the confirmation leaves this dialog open and runs the disagree
            // callback; the confirmation then finishes all activities, since type 6 is not 2.
            new PrivacyAgreementAgainDialog(v.getContext(), 6).showWithCallbacks(
                    () -> {
                        BackPrivacyAgreementAuthorizeDialog.this.dismissNoAnimation();

                        if (this.agreeCallback != null) {
                            this.agreeCallback.run();
                        }
                    }, () -> {
                        if (this.disagreeCallback != null) {
                            this.disagreeCallback.run();
                        }
                    }
            );
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(5, 2);
            // The disagree callback runs only after this dialog has been dismissed.
            BackPrivacyAgreementAuthorizeDialog.this.dismissNoAnimation();

            if (this.disagreeCallback != null) {
                this.disagreeCallback.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Either callback may be null; the listeners check before running them.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        PrivacyStatistics.trackShow(5);
    }
}
