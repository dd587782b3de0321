package com.xm.ark.base.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens the app's user agreement and privacy policy pages.
 */
public interface ISupportService extends IProvider {
    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);
}
