package com.obraren.step_obraren;

/**
 * The app's hidden strings. The first commit holds every one of them empty, so each is handed
 * back as it is given.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String getString(String text) {
        return decode(text);
    }

    public static String decrypt(String text) {
        return decode(text);
    }

    public static String normalize(String text) {
        return decode(text);
    }

    public static String text(String text) {
        return decode(text);
    }

    public static String getText(String text) {
        return decode(text);
    }
}
