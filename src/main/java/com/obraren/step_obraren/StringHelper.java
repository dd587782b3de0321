package com.obraren.step_obraren;

/**
 * Hands back the app's hidden strings. The first commit holds every hidden string empty, so each
 * call returns its argument unchanged.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String decode(String value) {
        return value;
    }
}
