package unnamed;

final public class XorUtil {
    /**
     * Modifies data in place, cycling through key's chars, and returns data itself.
     */
    public static byte[] xorBytes(byte[] data, String key) {
        int length = data.length, keyLength = key.length();
        int i = 0, j = 0;


        while (i < length) {
            if (j >= keyLength) {
                j = 0;
            }
            data[i] ^= key.charAt(j);

            i++;
            j++;
        }
        return data;
    }
}
