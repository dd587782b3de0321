/*
 * Static device and ROM probes built from android.os.Build fields, system properties and the first
 * line of /proc/version. Brand checks compare the lowercased Build.BRAND with a literal. The ROM
 * checks parse a vendor version property and compare its numbers with thresholds, returning false
 * on missing or malformed values. A separate static flag is set by enable and read by isEnabled.
 * model and manufacturer are lowercased once at class load.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceRomUtils {
    private static boolean isEnabled = false;
    private static final String model = Build.MODEL.toLowerCase();
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    public static void enable() {
        isEnabled = true;
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        // This is a substring match, so any brand value that contains the literal, in any case,
        // counts.
        if (brand.toLowerCase().contains("oppo")) {
            return true;
        }
        return false;
    }

    public static boolean isVivo() {
        String brand = Build.BRAND;
        if (brand.toLowerCase().contains("vivo")) {
            return true;
        }
        return false;
    }

    public static boolean isOppoX9007() {
        String[] systemInfo = getSystemInfo();
        if (systemInfo == null || systemInfo.length < 3) {
            return true;
        }
        // Index 2 holds Build.MODEL, so the result needs both a brand match and a model that
        // contains the literal, in any case.
        return isOppo() && systemInfo[2].toLowerCase().contains("x9007");
    }

    public static String[] getSystemInfo() {
        // Every slot defaults to the string "null", so a failed read still yields four non-null
        // entries: kernel version, release, model and display.
        String[] info = {"null", "null", "null", "null"};
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 8192);
            // The first line is split on whitespace and its third token is kept; e.g. "Linux
            // version 4.4.21 ..." gives "4.4.21".
            String[] parts = reader.readLine().split("\\s+");
            if (parts.length > 2) {
                info[0] = parts[2];
            }
            reader.close();
            // These are set only after the file read succeeds, so any exception above leaves all
            // three as "null" too.
            info[1] = Build.VERSION.RELEASE;
            info[2] = Build.MODEL;
            info[3] = Build.DISPLAY;
        } catch (Exception e) {
        }
        return info;
    }

    public static boolean isVivoRomSupported() {
        try {
            String romVersion = SystemPropertyReader.get("ro.vivo.rom.version", "unkonw");
            String brand = Build.BRAND;
            if (romVersion != null && brand != null) {
                // The brand must equal the literal exactly, ignoring case, unlike the substring
                // match in the brand checks above.
                if (!brand.toLowerCase().equalsIgnoreCase("vivo")) {
                    return false;
                }
                // Expects a value shaped like "rom_2.5": the text before the first underscore must
                // start with rom, and the next part needs at least two dot-separated numbers.
                String[] parts = romVersion.split("\\_");
                if (parts.length >= 2 && parts[0].toLowerCase().startsWith("rom")) {
                    String[] versionParts = parts[1].split("\\.");
                    if (versionParts.length < 2) {
                        return false;
                    }
                    int major = Integer.parseInt(versionParts[0]);
                    int minor = Integer.parseInt(versionParts[1]);
                    // Version 2.5 or higher passes: 3.0 is true, 2.5 is true, 2.4 is false and 1.9
                    // is false.
                    if (major < 2) {
                        return false;
                    }
                    return major != 2 || minor >= 5;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isEmui8() {
        String emuiVersion = SystemPropertyReader.get("ro.build.version.emui", "unkonw");
        // Exact, case-insensitive match on one version string, so any other point release does not
        // count.
        return emuiVersion != null && emuiVersion.equalsIgnoreCase("EmotionUI_8.0.0");
    }

    public static boolean isSamsung() {
        return manufacturer.contains("samsung");
    }

    public static boolean isOppoRomV3Plus() {
        int version;
        String romVersion = SystemPropertyReader.get("ro.build.version.opporom", "unkonw");
        String brand = Build.BRAND;
        if (romVersion == null || brand == null) {
            return false;
        }
        if (!brand.toLowerCase().equalsIgnoreCase("oppo")) {
            return false;
        }
        String[] parts = romVersion.split("\\.");
        // The first dot-separated part must be the letter v followed by a number; e.g. "V3.0.0"
        // gives 3 and passes, while "V2.1" gives 2 and fails.
        if (parts.length >= 1 && parts[0].toLowerCase().startsWith("v")) {
            if (parts[0].length() < 2) {
                return false;
            }
            try {
                version = Integer.parseInt(parts[0].substring(1, parts[0].length()));
            } catch (Exception e) {
                e.printStackTrace();
                // A non-numeric suffix counts as version 0, so the check returns false rather than
                // throwing.
                version = 0;
            }
            return version >= 3;
        }
        return false;
    }
}
