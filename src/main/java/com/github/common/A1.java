package com.github.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * A pop-up page of the app, of which one shows at a time: it marks itself showing, and whoever
 * closes it clears the mark (FinishRunnable).
 */
public class A1 extends Activity {
    private static boolean showing;

    public static void setShowing(boolean value) {
        showing = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowing(true);
    }
}
