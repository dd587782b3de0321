package unnamed;

public class TextHolder {
    /**
     * Shared mutable default. It starts empty, and any code may reassign it.
     */
    public static String defaultText = "";
}
