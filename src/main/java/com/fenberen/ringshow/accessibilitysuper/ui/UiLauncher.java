package com.fenberen.ringshow.accessibilitysuper.ui;

import android.content.Context;

import com.xm.callshow128062.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextCallbackHolder;

/**
 * The permission-fix screens' shared texts (how to turn the app's accessibility service on, and a
 * ROM's extra step) and the holders that those screens register.
 */
public class UiLauncher {
    private static UiLauncher instance;
    private final Context context;
    private final List<ContextCallbackHolder> holders = new ArrayList<>();

    private UiLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UiLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new UiLauncher(context);
        }
        return instance;
    }

    public void register(ContextCallbackHolder holder) {
        holders.add(holder);
    }

    public String getTipText() {
        return context.getString(R.string.accessibility_tip, context.getString(R.string.app_name));
    }

    /**
     * The extra step on a ROM type of the rules (1 vivo, 12 Meizu), or "" when it has none.
     */
    public String getTipForRom(int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.accessibility_tip_vivo);
            case 12:
                return context.getString(R.string.accessibility_tip_meizu);
            default:
                return "";
        }
    }
}
