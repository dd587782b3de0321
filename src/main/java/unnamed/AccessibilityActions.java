package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class AccessibilityActions {
    public static final Map<String, Integer> ACTION_FLAGS = new HashMap<>();

    static {
        // Below API 16 the map stays empty, so every lookup returns null.
        if (Build.VERSION.SDK_INT >= 16) {
            // Each value is a distinct single bit.
            ACTION_FLAGS.put("click", 16);
            ACTION_FLAGS.put("select", 4);
            ACTION_FLAGS.put("focus", 1);
            ACTION_FLAGS.put("clearfocus", 2);
            ACTION_FLAGS.put("clearselection", 8);
            ACTION_FLAGS.put("longclick", 32);
            ACTION_FLAGS.put("accessibilityfocus", 64);
            ACTION_FLAGS.put("clearaccessibilityfocus", 128);
        }
    }
}
