package com.obraren.step_obraren;

/**
 * The app's hidden strings. The first commit holds every one of them empty, and each stays as
 * it is given: nothing is decoded here.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String getString(String text) {
        return text;
    }

    public static String normalize(String text) {
        return text;
    }
}
