package unnamed;

/**
 * The last ROM with a guide of its own: Smartisan, which RomUtils2 tells by its version property.
 */
public final class RomVersionChecker {

    private RomVersionChecker() {
    }

    public static boolean isVersionMatched() {
        return RomUtils2.isRom("SMARTISAN");
    }
}
