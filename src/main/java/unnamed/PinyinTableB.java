package unnamed;

/**
 * TinyPinyin's pinyin indexes of U+6958..U+84AF (its PinyinCode2):
 * the low 8 bits in values, the ninth in bits.
 */
final class PinyinTableB {

    static final byte[] bits = (byte[]) PinyinData.read("PinyinCode2", "PINYIN_CODE_PADDING");
    static final byte[] values = (byte[]) PinyinData.read("PinyinCode2", "PINYIN_CODE");

    private PinyinTableB() {
    }
}
