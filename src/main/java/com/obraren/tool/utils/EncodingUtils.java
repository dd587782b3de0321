package com.obraren.tool.utils;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * Encodes device identifiers and signs the app key before they leave the device.
 */
public final class EncodingUtils {
    private static final EncodingUtils INSTANCE = new EncodingUtils();

    private EncodingUtils() {
    }

    public static EncodingUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The value's HMAC-SHA256 under the key, as hex; "" for an empty value or key.
     */
    public String encode(String value, String key) {
        return EncryptUtils.encryptHmacSHA256ToString(value, key);
    }

    public String buildSign(String appKey, String first, String second, String third) {
        return CryptoUtils.encrypt(appKey + first + second + third);
    }
}
