/*
 * Maps a repair task's type code to the string and drawable resource ids shown for it, choosing by
 * the first queued task. startRepair sets the repair type and mode and queues tasks, and
 * getRepairIcon and getRepairText then read that state in the same order of precedence. Legacy
 * mode forces the 999 entries, repair types 43 and 47 force fixed resources, and otherwise the
 * current task's type is looked up, giving 0 when nothing matches. Mode 3 switches icons to their
 * done variants.
 */
package unnamed;

import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairHelper {

    /**
     * All four maps hold the same eight type codes, including 999, so legacy lookups of 999 always
     * find a value.
     */
    private static final Map<Integer, Integer> textResources = new HashMap<Integer, Integer>();
    private static final Map<Integer, Integer> doneIcons = new HashMap<Integer, Integer>();
    private static final Map<Integer, Integer> icons = new HashMap<Integer, Integer>();
    /**
     * Gives each type code a distinct index from 1 to 8, with 999 getting 1.
     */
    private static final Map<Integer, Integer> stateIndexes = new HashMap<Integer, Integer>();

    static {
        textResources.put(1, R.string.repair_call_text);
        textResources.put(3, R.string.repair_keep_text);
        textResources.put(999, R.string.repair_exchange_text);
        textResources.put(31, R.string.repair_ring_text);
        textResources.put(2, R.string.repair_notice_text);
        textResources.put(32, R.string.repair_lock_screen_text);
        textResources.put(100, R.string.repair_start_bg_activity_text);
        textResources.put(10, R.string.repair_allow_notification_text);
    }

    static {
        doneIcons.put(1, R.drawable.repair_call_done);
        doneIcons.put(3, R.drawable.repair_keep_done);
        doneIcons.put(999, R.drawable.repair_exchange_done);
        doneIcons.put(31, R.drawable.repair_ring_done);
        doneIcons.put(2, R.drawable.repair_notice_done);
        doneIcons.put(32, R.drawable.repair_locking_done);
        doneIcons.put(100, R.drawable.repair_keep_done);
        doneIcons.put(10, R.drawable.repair_notice_done);
    }

    static {
        icons.put(1, R.drawable.repair_call);
        icons.put(3, R.drawable.repair_keep);
        icons.put(999, R.drawable.repair_exchange);
        icons.put(31, R.drawable.repair_ring);
        icons.put(2, R.drawable.repair_notice);
        icons.put(32, R.drawable.repair_locking);
        icons.put(100, R.drawable.repair_keep);
        icons.put(10, R.drawable.repair_notice);
    }

    static {
        stateIndexes.put(1, 2);
        stateIndexes.put(3, 5);
        stateIndexes.put(999, 1);
        stateIndexes.put(31, 3);
        stateIndexes.put(2, 4);
        stateIndexes.put(32, 6);
        stateIndexes.put(100, 7);
        stateIndexes.put(10, 8);
    }

    public int repairType;
    /**
     * 0 means no repair has started yet, 3 is keep mode, and 2 is set when a later task with any
     * mode other than 3 joins.
     */
    private int repairMode;
    private List<CloneableItem> tasks = new ArrayList<CloneableItem>();
    public boolean legacyMode;
    public boolean active;

    /**
     * The map is compared by identity with doneIcons to choose the done or plain fixed icon for
     * types 43 and 47; any other map gets the plain one.
     */
    private int lookupResource(Map<Integer, Integer> map) {
        if (legacyMode) {
            return map.get(999);
        }
        // repair types 43 and 47 have fixed icons regardless of the current task
        if (repairType == 43) {
            if (map == doneIcons) return R.drawable.repair_notice_done;
            else return R.drawable.repair_notice;
        }
        if (repairType == 47) {
            if (map == doneIcons) return R.drawable.repair_locking_done;
            else return R.drawable.repair_locking;
        }
        if (map.containsKey(getCurrentTaskType())) {
            return map.get(getCurrentTaskType());
        }
        else {
            return 0;
        }
    }

    public int getCurrentTaskType() {
        // With no queued task this gives 0, which no map holds, so lookups then return 0.
        return getCurrentTask() != null ? getCurrentTask().getType() : 0;
    }

    public void setRepairMode(int mode) {
        repairMode = mode;
    }

    public void startRepair(int repairType, int mode, CloneableItem task) {
        this.repairType = repairType;

        // The first call adopts the given mode. A later call with mode 3 only updates repairType
        // and drops its task. Example: startRepair(t,3,a) then startRepair(t,1,b) leaves mode 2
        // with tasks [a,b].
        if (repairMode == 0) {
            repairMode = mode;
            tasks.add(task);
        }
        else if (mode != 3) {
            repairMode = 2;
            tasks.add(task);
        }
    }

    public int getRepairIcon() {
        if (repairMode == 3) {
            return lookupResource(doneIcons);
        }
        else {
            return lookupResource(icons);
        }
    }

    public void addTask(CloneableItem task) {
        tasks.add(task);
    }

    public CloneableItem getCurrentTask() {
        if (tasks.size() > 0) {
            // The earliest added task is the current one, so later tasks never affect the
            // resources shown.
            return tasks.get(0);
        }
        else {
            return null;
        }
    }

    public boolean isKeepMode() {
        return repairMode == 3;
    }

    public int getRepairText() {
        if (legacyMode) {
            return textResources.get(999);
        }
        // Like 47 below, type 43 ignores the task list and returns its own text.
        if (repairType == 43)
            return R.string.repair_read_notification_text;
        if (repairType == 47)
            return R.string.repair_lock_screen_text;
        if (textResources.containsKey(getCurrentTaskType())) {
            return textResources.get(getCurrentTaskType());
        }
        return 0;
    }
}
