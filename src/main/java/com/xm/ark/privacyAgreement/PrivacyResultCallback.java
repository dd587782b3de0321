package com.xm.ark.privacyAgreement;

/**
 * Hears the privacy agreement's outcome.
 */
public interface PrivacyResultCallback {
    /** The agreement holds: the launch goes on. */
    void onContinue();

    /** 0: the dialog shows; 1: the user agreed; 2: the user refused. */
    void onStatus(int status);
}
