package unnamed;

/**
 * TinyPinyin's pinyin indexes of U+84B0..U+9FA5 (its PinyinCode3):
 * the low 8 bits in values, the ninth in bits.
 */
final class PinyinTableC {

    static final byte[] bits = (byte[]) PinyinData.read("PinyinCode3", "PINYIN_CODE_PADDING");
    static final byte[] values = (byte[]) PinyinData.read("PinyinCode3", "PINYIN_CODE");

    private PinyinTableC() {
    }
}
