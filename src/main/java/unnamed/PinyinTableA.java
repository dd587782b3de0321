package unnamed;

/**
 * TinyPinyin's pinyin indexes of U+4E00..U+6957 (its PinyinCode1):
 * the low 8 bits in values, the ninth in bits.
 */
final class PinyinTableA {

    static final byte[] bits = (byte[]) PinyinData.read("PinyinCode1", "PINYIN_CODE_PADDING");
    static final byte[] values = (byte[]) PinyinData.read("PinyinCode1", "PINYIN_CODE");

    private PinyinTableA() {
    }
}
