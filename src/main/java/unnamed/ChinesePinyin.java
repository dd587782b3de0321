/*
 * Maps one char to a pinyin string by reading nine-bit indexes from three packed tables. Any char
 * that is not recognised comes back as itself.
 */
package unnamed;

public final class ChinesePinyin {
    /**
     * The offset i = c - 19968 picks a table: 0 to 6999 reads table A at i, 7000 to 13999 reads
     * table B at i - 7000, and from 14000 up reads table C at i - 14000.
     */
    private static int getPinyinIndex(char c) {
        int i = c - 19968;
        if (i >= 0 && i < 7000) {
            return readIndexedValue(PinyinTableA.bits, PinyinTableA.values, i);
        }
        if (i < 7000 || i >= 14000) {
            return readIndexedValue(PinyinTableC.bits, PinyinTableC.values, i - 14000);
        }
        return readIndexedValue(PinyinTableB.bits, PinyinTableB.values, i - 7000);
    }

    /**
     * The low eight bits come from values[i], and 256 is added when bits[i / 8] & masks[i % 8] is
     * non-zero; e.g. i = 10 tests bits[1] with masks[2].
     */
    private static short readIndexedValue(byte[] bits, byte[] values, int i) {
        short s = (short) (values[i] & 255);
        return (bits[i / 8] & PinyinData.masks[i % 8]) != 0 ? (short) (s | 256) : s;
    }

    public static boolean isChinese(char c) {
        // A char counts only if it is in range and its table entry is non-zero, or if it is 12295,
        // which getPinyin maps to "LING".
        return (c >= 19968 && c <= 40869 && getPinyinIndex(c) > 0) || 12295 == c;
    }

    public static String getPinyin(char c) {
        if (isChinese(c)) {
            return c == 12295 ? "LING" : PinyinData.pinyins[getPinyinIndex(c)];
        }
        return String.valueOf(c);
    }
}
