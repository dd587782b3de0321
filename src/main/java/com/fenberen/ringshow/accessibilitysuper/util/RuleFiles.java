package com.fenberen.ringshow.accessibilitysuper.util;

import com.test.rommatch.util.RomMatchManager;

import java.io.File;

/**
 * Where the ROM rule files downloaded for this device are kept.
 */
public final class RuleFiles {

    private RuleFiles() {
    }

    public static File getRuleDir() {
        return new File(RomMatchManager.getInstance().getAppContext().getFilesDir(), "romconfigs");
    }
}
