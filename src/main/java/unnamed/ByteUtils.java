/*
 * Swaps the high and low four-bit halves of a byte, turning 0x3A into 0xA3.
 */
package unnamed;

import android.os.Build;

public class ByteUtils {
    public static byte swapNibbles(byte b) {
        byte swapped = (byte) ((b << 4 & 0xF0) | ((b >> 4) & 0x0F));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return swapped;
    }
}
