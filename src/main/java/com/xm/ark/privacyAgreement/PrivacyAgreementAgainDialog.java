/*
 * Non-cancelable privacy confirmation dialog whose layout and descriptive text depend on the
 * privacy dialog style from PrivacyManager, with inline links to the agreement and policy pages.
 * The agreementType passed in tags every statistics event and decides what disagree does: for type
 * 2 with a non-empty privacy category from AdCore the dialog just closes, otherwise all activities
 * are finished. Callers construct it and call showWithCallbacks, which stores the callbacks later
 * read by the button listeners and reports the show event.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringHelper;

/**
 * 二次确认隐私协议弹窗
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Set by showWithCallbacks; either may be null, and the listeners skip a null callback.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    /**
     * Passed unchanged to every PrivacyStatistics call and compared with 2 to choose disagree
     * behaviour; for example the back dialog passes 6, so its disagree always finishes all
     * activities.
     */
    private int agreementType;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int agreementType) {
        super(context);
        this.agreementType = agreementType;
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 selects the plain again layout and any other style selects the green variant;
        // init makes the same check so the text setup matches the inflated layout.
        if (PrivacyManager.getInstance().getPrivacyDialogStyle() == 0) {
            return R.layout.dialog_privacy_agreement_again_layout;
        } else {
            return R.layout.dialog_privacy_agreement_v_change_green_layout;
        }
    }

    @Override
    protected void init() {
        setCancelable(false);

        if (PrivacyManager.getInstance().getPrivacyDialogStyle() == 0) {
            setupDescText();
        } else {
            setupDetailText();
        }

        // The disagree label uses the same condition as the disagree click below, so the label
        // matches whether tapping it closes the dialog or finishes all activities.
        TextView disAgreeTv = findViewById(R.id.disagree);
        if(agreementType == 2 && !TextUtils.isEmpty(AdCore.getInstance().getPrivacyCategory())) {
            disAgreeTv.setText(StringHelper.decode(""));
        } else {
            disAgreeTv.setText(StringHelper.decode(""));
        }


        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(agreementType, 1);
            // Dismisses without animation before running the agree callback, so the caller's code
            // runs with this dialog already closing.
            dismissNoAnimation();

            if (this.agreeCallback != null) {
                this.agreeCallback.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(agreementType, 2);
            // The disagree callback runs first, before either closing branch; unlike agree, the
            // dialog is not explicitly dismissed unless the type-2 branch is taken.
            if (this.disagreeCallback != null) {
                this.disagreeCallback.run();
            }
            // Type 2 with a non-empty privacy category only closes this dialog; every other case,
            // including an empty or null category, finishes all activities through ActivityUtils.
            if(agreementType == 2 && !TextUtils.isEmpty(AdCore.getInstance().getPrivacyCategory())) {
                PrivacyAgreementAgainDialog.this.dismiss();
            }else {
                ActivityUtils.finishAllActivities();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            PrivacyStatistics.trackClick(agreementType, 3);
            // Closing is tracked as action 3 and dismisses without running either callback, so the
            // caller gets no result.
            PrivacyAgreementAgainDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Used for style 0: builds tv_desc from a plain prefix, a clickable agreement link, a middle
     * piece, a clickable policy link and a closing piece, in that order.
     */
    private void setupDescText() {
        TextView descTv = findViewById(R.id.tv_desc);
        // The prefix has no click span, so it is built without a TextView; the linked parts pass
        // descTv so SpanUtils can attach link handling to that view.
        SpannableStringBuilder builder =
                SpanUtils.with(null)
                        .append(StringHelper.decode(""))
                        .create();


        String agreementLinkText = StringHelper.decode("");
        builder.append(
                SpanUtils.with(descTv)
                        .append(agreementLinkText)
                        .setClickSpan(
                                new ClickableSpan() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(@NonNull View widget) {
                                        // Link clicks are tracked as span 1 for the agreement and
                                        // span 2 for the policy, then the support service opens
                                        // the matching page with the dialog's context.
                                        PrivacyStatistics.trackSpanClick(agreementType, 1);
                                        ModuleService.getService(ISupportService.class)
                                                .launchAgreementPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        // Only the link colour is overridden after the default
                                        // styling; the decoded value must be a colour string
                                        // Color.parseColor accepts, or drawing throws
                                        // IllegalArgumentException.
                                        ds.setColor(Color.parseColor(StringHelper.decode("")));
                                    }
                                })
                        .create())
                .append(StringHelper.decode(""))
                .append(
                        SpanUtils.with(descTv)
                                .append(StringHelper.decode(""))
                                .setClickSpan(
                                        new ClickableSpan() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(@NonNull View widget) {
                                                PrivacyStatistics.trackSpanClick(agreementType, 2);
                                                ModuleService.getService(ISupportService.class)
                                                        .launchPolicyPage(getContext());
                                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setColor(Color.parseColor(StringHelper.decode("")));
                                            }
                                        })
                                .create())
                .append(StringHelper.decode(""));


        descTv.setText(builder);
    }

    /**
     * Used for any non-zero style: the same five-part structure and link handling as setupDescText
     * but targeting tv_detail, so a change to the link behaviour in one method is not picked up by
     * the other.
     */
    private void setupDetailText() {
        TextView detailTv = findViewById(R.id.tv_detail);

        SpannableStringBuilder builder =
                SpanUtils.with(null)
                        .append(StringHelper.decode(""))
                        .create();

        builder.append(
                SpanUtils.with(detailTv)
                        .append(StringHelper.decode(""))
                        .setClickSpan(
                                new ClickableSpan() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(@NonNull View widget) {
                                        PrivacyStatistics.trackSpanClick(agreementType, 1);
                                        ModuleService.getService(ISupportService.class)
                                                .launchAgreementPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(StringHelper.decode("")));
                                    }
                                })
                        .create())
                .append(StringHelper.decode(""))
                .append(
                        SpanUtils.with(detailTv)
                                .append(StringHelper.decode(""))
                                .setClickSpan(
                                        new ClickableSpan() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(@NonNull View widget) {
                                                PrivacyStatistics.trackSpanClick(agreementType, 2);
                                                ModuleService.getService(ISupportService.class)
                                                        .launchPolicyPage(getContext());
                                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setColor(Color.parseColor(StringHelper.decode("")));
                                            }
                                        })
                                .create())
                .append(StringHelper.decode(""));

        detailTv.setText(builder);
    }

    /**
     * Callbacks are stored before show() so the listeners find them when tapped; the show event is
     * reported after show() with this dialog's agreementType.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        PrivacyStatistics.trackShow(agreementType);
    }


}
