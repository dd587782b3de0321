/*
 * Formats millisecond timestamps as text and keeps one SimpleDateFormat per pattern and locale for
 * each thread, because a single SimpleDateFormat instance must not be shared across threads.
 * format falls back to the default pattern when its argument is null or empty, and it returns an
 * empty string when no formatter can be built or formatting fails.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String pattern = StringHelper.decode("");
    public static final String defaultPattern = StringHelper.decode("");
    /**
     * Keyed by the pattern joined to the locale's string form; it is only touched inside the
     * synchronized getFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();
    
    /**
     * 获取format的线程安全方法
     * 
     * @param pattern 时间格式
     * @return SimpleDateFormat
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(pattern + locale);
        if (threadLocal == null) {
            // 创建一个ThreadLocal对象，用以创建SimpleDateFormat实例
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        format = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    } catch (Exception ignored) {
                    }
                    
                    return format;
                }
            };
            
            // The ThreadLocal is cached only if it produced a formatter on this thread, so an
            // invalid pattern is tried again on every call and gives null each time.
            if (threadLocal.get() != null) {
                formatCache.put(pattern + locale, threadLocal);
            }
        }
        
        return threadLocal.get();
    }
    
    
    /**
     * 返回指定时间戳并指定格式化的日期
     *
     * @param time   指定的时间戳
     * @param format 格式
     * @return 格式化的日期
     */
    public static String format(long time, String format) {
        SimpleDateFormat formatter = getFormat(TextUtils.isEmpty(format) ? DateFormatUtils.defaultPattern : format, Locale.getDefault());
        if (formatter == null) {
            // Null means the pattern was rejected, and callers get an empty string instead.
            return "";
        }
        String formatResult = "";
        try {
            formatResult = formatter.format(time);
        } catch (IllegalArgumentException ignored) {
        }
        
        return formatResult;
    }
}
