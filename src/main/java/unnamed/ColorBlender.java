/*
 * Blends two ARGB colours channel by channel: each channel moves from its start value toward its
 * end value by ratio, so 0 gives startColor and 1 gives endColor.
 */
package unnamed;

public class ColorBlender {

    public static int blendColors(float ratio, int startColor, int endColor) {
        int a = (startColor >> 24) & 0xff;
        int r = (startColor >> 16) & 0xff;
        int g = (startColor >> 8) & 0xff;
        int b = startColor & 0xff;
        int newA = a + (int) ((((endColor >> 24) & 0xff) - a) * ratio);
        int newR = r + (int) ((((endColor >> 16) & 0xff) - r) * ratio);
        int newG = g + (int) ((((endColor >> 8) & 0xff) - g) * ratio);
        // Example: ratio 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0 + (int)(255 × 0.5) = 127 per
        // colour channel, so the result is 0xFF7F7F7F.
        int newB = b + (int) (ratio * ((endColor & 0x000000ff) - b));
        return (newA << 24) | (newR << 16) | (newG << 8) | newB;
    }

}
