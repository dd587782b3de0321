package com.obraren.step_obraren;

/**
 * The app's hidden strings under a second name: each is handed back as it is given, as
 * {@link StringHelper} does.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return StringHelper.decode(text);
    }

    public static String resolve(String text) {
        return StringHelper.decode(text);
    }
}
