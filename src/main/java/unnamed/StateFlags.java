/*
 * Public mutable int flag values. FLAG_3 equals 3, which is the bits of FLAG_2 and FLAG_1
 * combined.
 */
package unnamed;

public class StateFlags {
    public static int FLAG_0 = 0;
    public static int FLAG_1 = 2;
    public static int FLAG_2 = 1;
    public static int FLAG_3 = 1 << 0 | 1 << 1;
    public static int FLAG_4 = 4;
}
