/*
 * Holds two process-wide boolean switches in static fields shared by every caller; setEnabled
 * writes the one that isEnabled reads back.
 */
package unnamed;

public class RuntimeFlags {

    /**
     * Both start false, the Java default for fields, until something sets them.
     */
    private static boolean enabled, visible;

    public static boolean isVisible() {
        boolean ret = visible;
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    public static boolean isEnabled() {
        boolean ret = enabled;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
