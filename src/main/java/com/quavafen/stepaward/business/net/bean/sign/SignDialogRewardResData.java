package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The server's reward for the sign-in dialog; the app reads none of its fields.
 */
public class SignDialogRewardResData {
}
