package com.obraren.step_obraren;

/**
 * The app's second set of hidden strings, held empty in the first commit; each stays as it is
 * given: nothing is decoded here.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
