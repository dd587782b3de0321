/*
 * Maps lowercase action names to the matching AccessibilityNodeInfo action constants, so a caller
 * can look up a node action by a string name.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;
import java.util.Map;

public class AccessibilityActions {
    /**
     * The map is public and mutable; a name that was never put returns null from get.
     */
    public static final Map<String, Integer> ACTION_FLAGS = new HashMap<>();

    static {
        // Below Jelly Bean this block adds nothing, so every lookup finds no entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ACTION_FLAGS.put("click", AccessibilityNodeInfo.ACTION_CLICK);
            ACTION_FLAGS.put("select", AccessibilityNodeInfo.ACTION_SELECT);
            ACTION_FLAGS.put("focus", AccessibilityNodeInfo.ACTION_FOCUS);
            ACTION_FLAGS.put("clearfocus", AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
            ACTION_FLAGS.put("clearselection", AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
            ACTION_FLAGS.put("longclick", AccessibilityNodeInfo.ACTION_LONG_CLICK);
            ACTION_FLAGS.put("accessibilityfocus", AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
            ACTION_FLAGS.put("clearaccessibilityfocus", AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
    }
}
