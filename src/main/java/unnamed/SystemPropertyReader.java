package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a system property through Android's android.os.SystemProperties, which the SDK hides.
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    /**
     * The property's value, or def when it is unset or cannot be read.
     */
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
