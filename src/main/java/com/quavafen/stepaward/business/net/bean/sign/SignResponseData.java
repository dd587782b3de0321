package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The server's sign-in information; the app reads none of its fields.
 */
public class SignResponseData {
}
