package unnamed;

import java.lang.reflect.Field;

/**
 * The pinyin readings and bit masks of TinyPinyin (io.github.biezhi:TinyPinyin), whose tables are
 * package-private there and are read from the library here.
 */
final class PinyinData {

    static final int[] masks = (int[]) read("PinyinData", "BIT_MASKS");
    static final String[] pinyins = (String[]) read("PinyinData", "PINYIN_TABLE");

    private PinyinData() {
    }

    static Object read(String className, String fieldName) {
        try {
            Field field = Class.forName("com.github.promeg.pinyinhelper." + className)
                    .getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
