package unnamed;

/**
 * The last ROM with a guide of its own: Smartisan, which RomDetector tells by its version property.
 */
public final class RomVersionChecker {

    private RomVersionChecker() {
    }

    public static boolean isSmartisan() {
        return RomDetector.isRom("SMARTISAN");
    }
}
