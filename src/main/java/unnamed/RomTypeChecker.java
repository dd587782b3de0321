package unnamed;

/**
 * The ROM families whose permission guides differ: MIUI and EMUI, Samsung, OPPO and vivo phones
 * by brand (type eight marks their newer ROMs), and the OPPO and vivo ROMs on other brands.
 */
public final class RomTypeChecker {

    private RomTypeChecker() {
    }

    public static boolean isTypeOne() {
        return RomDetector.isMiui();
    }

    public static boolean isTypeTwo() {
        return RomDetector.isEmui();
    }

    public static boolean isTypeThree() {
        return DeviceRomUtils.isSamsung();
    }

    public static boolean isTypeFour() {
        return DeviceRomUtils.isOppo();
    }

    public static boolean isTypeFive() {
        return DeviceRomUtils.isVivo();
    }

    public static boolean isTypeSix() {
        return RomDetector.isOppo();
    }

    public static boolean isTypeSeven() {
        return RomDetector.isVivo();
    }

    public static boolean isTypeEight() {
        return DeviceRomUtils.isOppoRomV3Plus() || DeviceRomUtils.isVivoRomSupported();
    }
}
