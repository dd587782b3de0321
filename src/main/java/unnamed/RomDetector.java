/*
 * Works out which vendor ROM the phone runs by reading system properties with the getprop command.
 * It checks the MIUI, EMUI, OPPO, VIVO and SMARTISAN properties in that order, then looks for
 * Flyme in Build.DISPLAY, and otherwise falls back to the upper-cased manufacturer. The first
 * isRom call stores the answer in a static field, so later calls only compare strings. Each isXxx
 * helper passes one upper-case name to isRom.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomDetector {
    /**
     * The detected ROM name is filled by the first isRom call and reused after that. lastPropValue
     * keeps the matching version string or "unknown".
     */
    private static String cachedRom = null;
    private static String lastPropValue;

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String property) {
        // Declared before the try so the finally block can close the reader however the try ends.
        BufferedReader br = null;
        String propertyValue = null;
        try {
            // Runs getprop in a child process and keeps only the first output line. An IOException
            // yields null. Callers test with TextUtils.isEmpty, so null and empty both count as
            // absent.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            br = new BufferedReader(ir, 1024);
            // Only the first output line is read; a command that prints nothing gives null here.
            propertyValue = br.readLine();
            // Closing here and again in finally does no harm, because closing an already closed
            // BufferedReader does nothing.
            br.close();
            p.destroy();
        } catch (IOException e) {
            for (int i = 0; i < 10; i++) {
            }
            // The finally block still runs after this return and closes the reader if it was
            // opened.
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return propertyValue;
    }


    /**
     * The comparison is case-sensitive against upper-case names such as "MIUI".
     */
    public static boolean isRom(String rom) {
        // Once a ROM is cached, no property is read again for the life of the process, whatever
        // name is asked for.
        if (cachedRom != null) {
            boolean equals = cachedRom.equals(rom);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return equals;
        }

        String lastValue;
        // MIUI
        lastValue = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(lastValue)) {
            cachedRom = "MIUI";
            lastPropValue = lastValue;
        } else {
            // EMUI
            lastValue = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(lastValue)) {
                cachedRom = "EMUI";
                lastPropValue = lastValue;
            } else {
                // OPPO
                lastValue = getSystemProperty("ro.build.version.opporom");
                if (!TextUtils.isEmpty(lastValue)) {
                    cachedRom = "OPPO";
                    lastPropValue = lastValue;
                } else {
                    // VIVO
                    lastValue = getSystemProperty("ro.vivo.os.version");
                    if (!TextUtils.isEmpty(lastValue)) {
                        cachedRom = "VIVO";
                        lastPropValue = lastValue;
                    } else {
                        // SMARTISAN
                        lastValue = getSystemProperty("ro.smartisan.version");
                        if (!TextUtils.isEmpty(lastValue)) {
                            cachedRom = "SMARTISAN";
                            lastPropValue = lastValue;
                        } else {
                            // Flyme
                            lastValue = Build.DISPLAY;
                            // Flyme is recognised from Build.DISPLAY rather than from a property.
                            if (lastValue.toUpperCase().contains("FLYME")) {
                                cachedRom = "FLYME";
                                lastPropValue = lastValue;
                            } else {
                                // 其它
                                cachedRom = Build.MANUFACTURER.toUpperCase();
                                // In this fallback the cached name is Build.MANUFACTURER
                                // upper-cased, so a manufacturer string "vivo" on a phone without
                                // the ro.vivo.os.version property still caches "VIVO", and isVivo
                                // returns true.
                                lastPropValue = "unknown";
                            }
                        }
                    }
                }
            }
        }
        boolean equals = cachedRom.equals(rom);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    /**
     * The first call to any helper may start up to five getprop processes, waiting on each for its
     * first line; later calls only compare the cached string.
     */
    public static boolean isMiui() {
        boolean rom = isRom("MIUI");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return rom;
    }

    public static boolean isEmui() {
        boolean rom = isRom("EMUI");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return rom;
    }

    public static boolean isOppo() {
        boolean rom = isRom("OPPO");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rom;
    }

    public static boolean isVivo() {
        boolean rom = isRom("VIVO");
        for (int i = 0; i < 10; i++) {
        }
        return rom;
    }

    public static boolean isFlyme() {
        boolean rom = isRom("FLYME");
        for (int i = 0; i < 10; i++) {

        }
        return rom;
    }


}
