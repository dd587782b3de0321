package unnamed;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Meizu's Flyme, read from the build's display name, e.g. "Flyme OS 4.5.4.2U" is version 45.
 */
public final class FlymeUtils {
    private static final Pattern VERSION = Pattern.compile("flyme\\D*(\\d+)\\.(\\d)", Pattern.CASE_INSENSITIVE);

    private FlymeUtils() {
    }

    /**
     * Major and first minor digit as one number (4.5 is 45), or 0 when this is not Flyme.
     */
    private static int version() {
        Matcher m = VERSION.matcher(Build.DISPLAY);
        return m.find() ? Integer.parseInt(m.group(1)) * 10 + Integer.parseInt(m.group(2)) : 0;
    }

    public static boolean isFlymeVersionAtLeast(int version) {
        return version() >= version;
    }

    public static boolean isFlymeOs4() {
        return version() / 10 == 4;
    }
}
