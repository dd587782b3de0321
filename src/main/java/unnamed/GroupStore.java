package unnamed;

import android.app.Application;

import com.obraren.tool.utils.PrefsUtils;

import java.util.Arrays;

/**
 * Keeps the user groups of the start-up config, and when the start-up last finished.
 */
public final class GroupStore {

    private static final String GROUPS = "startup_groups";
    private static final String FINISHED = "startup_finished_at";

    private static final GroupStore INSTANCE = new GroupStore();

    private GroupStore() {
    }

    public static GroupStore instance() {
        return INSTANCE;
    }

    /** Adds one group, as JSON, to those kept, once. */
    public void saveGroup(String groupJson) {
        String saved = PrefsUtils.getString(GROUPS);
        if (saved.isEmpty()) {
            PrefsUtils.putString(GROUPS, groupJson);
        } else if (!Arrays.asList(saved.split("\n")).contains(groupJson)) {
            PrefsUtils.putString(GROUPS, saved + "\n" + groupJson);
        }
    }

    public void finishLaunch(Application application) {
        PrefsUtils.putLong(FINISHED, System.currentTimeMillis());
    }
}
