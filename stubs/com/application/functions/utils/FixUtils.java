package com.application.functions.utils;

/**
 * Stand-in for an outside SDK's class that AppStarter.applyKey hands the key to (the SDK can't be
 * had): it does nothing with it.
 */
public final class FixUtils {

    private FixUtils() {
    }

    public static void sk(String key) {
    }
}
