package com.obraren.tool.utils;

import com.blankj.utilcode.util.EncryptUtils;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * The MD5 digest of the text, as hex.
     */
    public static String encrypt(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
