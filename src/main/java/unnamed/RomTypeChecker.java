package unnamed;

/**
 * The ROM families whose permission guides differ: MIUI and EMUI, Samsung, OPPO and vivo phones
 * by brand (isNewOppoOrVivoRom marks their newer ROMs), and the OPPO and vivo ROMs on other brands.
 */
public final class RomTypeChecker {

    private RomTypeChecker() {
    }

    public static boolean isMiui() {
        return RomDetector.isMiui();
    }

    public static boolean isEmui() {
        return RomDetector.isEmui();
    }

    public static boolean isSamsung() {
        return DeviceRomUtils.isSamsung();
    }

    public static boolean isOppoBrand() {
        return DeviceRomUtils.isOppo();
    }

    public static boolean isVivoBrand() {
        return DeviceRomUtils.isVivo();
    }

    public static boolean isOppoRom() {
        return RomDetector.isOppo();
    }

    public static boolean isVivoRom() {
        return RomDetector.isVivo();
    }

    public static boolean isNewOppoOrVivoRom() {
        return DeviceRomUtils.isOppoRomV3Plus() || DeviceRomUtils.isVivoRomSupported();
    }
}
