package unnamed;

/**
 * The ROM families whose permission guides differ: MIUI and EMUI, Samsung, OPPO and vivo phones
 * by brand (type eight marks their newer ROMs), and the OPPO and vivo ROMs on other brands.
 */
public final class RomTypeChecker {

    private RomTypeChecker() {
    }

    public static boolean isTypeOne() {
        return RomUtils2.isMiui();
    }

    public static boolean isTypeTwo() {
        return RomUtils2.isEmui();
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
        return RomUtils2.isOppo();
    }

    public static boolean isTypeSeven() {
        return RomUtils2.isVivo();
    }

    public static boolean isTypeEight() {
        return DeviceRomUtils.isOppoRomV3Plus() || DeviceRomUtils.isVivoRomSupported();
    }
}
