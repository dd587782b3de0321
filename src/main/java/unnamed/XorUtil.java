package unnamed;

final public class XorUtil {
    /**
     * Modifies t in place, cycling through p's chars, and returns t itself.
     */
    public static byte[] xorBytes(byte[] t, String p) {
        int length = t.length, keyLength = p.length();
        int i = 0, j = 0;


        while (i < length) {
            if (j >= keyLength) {
                j = 0;
            }
            t[i] ^= p.charAt(j);

            i++;
            j++;
        }
        return t;
    }
}
