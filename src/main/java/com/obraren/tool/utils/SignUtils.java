package com.obraren.tool.utils;

public final class SignUtils {
    private static final SignUtils INSTANCE = new SignUtils();

    private SignUtils() {
    }

    public static SignUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The digest of the data salted with the key.
     */
    public String sign(String data, String key) {
        return CryptoUtils.encrypt(data + key);
    }
}
