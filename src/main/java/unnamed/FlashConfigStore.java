package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PrefsUtils;

/**
 * The flash settings of each module (such as "call"): the seekbar steps of its flash pattern
 * (repeat count, on time, off time), and the contact ids that the call flash is limited to.
 */
public final class FlashConfigStore {

    private static final int DEFAULT_REPEAT_COUNT = 10;
    private static final int DEFAULT_ON_TIME = 2;
    private static final int DEFAULT_OFF_TIME = 3;
    private static final String KEY_ALLOW_CONTACTS = "flash_allow_contacts";

    private FlashConfigStore() {
    }

    /**
     * Saves the default pattern of the call flash where none is saved yet.
     */
    public static void init() {
        setRepeatCount("call", getRepeatCount("call"));
        setOnTime("call", getOnTime("call"));
        setOffTime("call", getOffTime("call"));
    }

    public static int getRepeatCount(String module) {
        return PrefsUtils.getInt("flash_repeat_count_" + module, DEFAULT_REPEAT_COUNT);
    }

    public static void setRepeatCount(String module, int repeatCount) {
        PrefsUtils.putInt("flash_repeat_count_" + module, repeatCount);
    }

    public static int getOnTime(String module) {
        return PrefsUtils.getInt("flash_on_time_" + module, DEFAULT_ON_TIME);
    }

    public static void setOnTime(String module, int onTime) {
        PrefsUtils.putInt("flash_on_time_" + module, onTime);
    }

    public static int getOffTime(String module) {
        return PrefsUtils.getInt("flash_off_time_" + module, DEFAULT_OFF_TIME);
    }

    public static void setOffTime(String module, int offTime) {
        PrefsUtils.putInt("flash_off_time_" + module, offTime);
    }

    /**
     * @param ids contact ids joined by commas, empty for none
     */
    public static void saveSelectedContractIds(String ids) {
        PrefsUtils.putString(KEY_ALLOW_CONTACTS, ids);
    }

    public static String[] getAllowContacts() {
        String ids = PrefsUtils.getString(KEY_ALLOW_CONTACTS);
        return ids.isEmpty() ? new String[0] : ids.split(",");
    }

    /**
     * True while the phone's own do-not-disturb mode holds back interruptions.
     */
    public static boolean isDoNotDisturb() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        NotificationManager manager =
                (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
    }
}
