/*
 * Adds up the eCPM of shown ads into a daily total and a derived ARPU figure, and tells a listener
 * when ARPU changes. recordAdEcpm converts the loader's eCPM to BigDecimal and hands it to
 * updateEcpm. Under a write lock, updateEcpm resets the counters on a new day, adds the value,
 * recomputes ARPU and writes a fastjson snapshot to MMKV. The singleton's constructor restores a
 * stored snapshot of the same shape at startup.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmTracker implements EcpmReporter {
    private static final String TAG = decode("");
    private static final String ECPM_TAG = decode("");
    private static final String DATE_KEY = decode("");
    private static final String SNAPSHOT_KEY = decode("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(decode(""), Locale.getDefault());
    private final MMKV store = MMKVUtils.mmkvWithID(decode(""));
    /**
     * After construction, showCount, totalEcpm, dayArpu and lastDate change only inside
     * updateEcpm's write lock.
     */
    private int showCount = 0;
    private BigDecimal totalEcpm; // 累计ecpm
    private BigDecimal dayArpu;
    /**
     * Date of the last update in dateFormat's pattern; null until one is recorded or restored.
     */
    private String lastDate;
    private EcpmListener listener;

    private void recordEcpm(String positionId, double ecpmValue, EcpmListener listener) {
        // toDecimal calls back synchronously, so the update is finished when this returns.
        toDecimal(ecpmValue, (ecpm) -> updateEcpm(positionId, listener, ecpm));
    }

    /**
     * An empty or null date counts as not today, which makes the first update reset the counters.
     */
    private boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private void updateEcpm(String positionId, EcpmListener listener, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            String positionMessage = decode("")
                    + positionId;
            String ecpmMessage = decode("") + ecpm;
            if (!isToday(lastDate)) {
                // 跨天后清零
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                dayArpu = new BigDecimal(0);
            }
            String oldCountMessage = decode("")
                    + showCount;
            String oldEcpmMessage = decode("")
                    + totalEcpm.toString();
            String oldArpuMessage = decode("")
                    + dayArpu.toString();
            showCount++;
            // ARPU below is totalEcpm × 100 / 1000, rounded up to three decimals: a total of 12.34
            // gives 1.234, and 0.01234 gives 0.001234, rounded up to 0.002.
            totalEcpm = totalEcpm.add(ecpm);
            String newCountMessage = decode("")
                    + showCount;
            String newEcpmMessage = decode("")
                    + totalEcpm.toString();
            // 由累计ecpm计算arpu
            BigDecimal newDayArpu = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String newArpuMessage = decode("")
                    + newDayArpu.toString();
            // The listener hears of a change only when isFirstShowToday holds and the rounded ARPU
            // differs from the previous value; dayArpu is updated either way.
            if (isFirstShowToday()) {
                String reportMessage = decode("");
                // 只上报有变的值
                if (newDayArpu.compareTo(dayArpu) != 0) {
                    String changedMessage = decode("");
                    // This is the listener passed to recordAdEcpm, else the one from setListener;
                    // both may be null.
                    if (listener != null) {
                        listener.onArpuChanged(newDayArpu.toString());
                    }
                }
            } else {
                String skipMessage = decode("");
            }
            String saveMessage = decode("")
                    + newDayArpu;
            dayArpu = newDayArpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            // The snapshot is rewritten on every update, with the latest date stored in the
            // cacheDayArpu field.
            String ecpmSnapshot = EcpmSnapshot.serialize(showCount, totalEcpm.toString(), dayArpu.toString(), lastDate);
            store.putString(SNAPSHOT_KEY, ecpmSnapshot);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private boolean isFirstShowToday() {
        // DATE_KEY is written only when absent, so it keeps the first day seen; on later days this
        // returns false.
        String date = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(date)) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    public static EcpmTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void toDecimal(double ecpm, DecimalCallback callback) {
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its binary
        // expansion.
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    @Override
    public void setListener(EcpmListener listener) {
        this.listener = listener;
    }

    @Override
    public void recordAdEcpm(AdLoader adLoader, EcpmListener listener) {
        if (adLoader == null) {
            return;
        }
        recordEcpm(adLoader.getPositionId(), adLoader.getEcpm(), listener != null ? listener : this.listener);
    }

    @Override
    public int getType() {
        return 10;
    }

    private EcpmTracker() {
        // Without a stored snapshot the totals start at zero and lastDate stays null.
        String snapshot = store.getString(decode(""), null);
        if (!TextUtils.isEmpty(snapshot)) {
            EcpmSnapshot ecpmSnapshot = JSON.parseObject(snapshot, EcpmSnapshot.class);
            if (ecpmSnapshot != null) {
                showCount = ecpmSnapshot.currentAdShowCount;
                totalEcpm = new BigDecimal(ecpmSnapshot.accumulativeEcpm);
                dayArpu = new BigDecimal(ecpmSnapshot.accumulativeArpu);
                lastDate = ecpmSnapshot.cacheDayArpu;
            }
        }
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (dayArpu == null) {
            dayArpu = new BigDecimal(0);
        }
    }

    private static class InstanceHolder {
        private static final EcpmTracker instance = new EcpmTracker();
    }

    private static class EcpmSnapshot {
        /**
         * The JSONField names fix the stored keys, whatever the Java field names are.
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        /**
         * Despite its name, this field carries the date of the last update, not an ARPU value.
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        public static String serialize(int showCount, String ecpm, String arpu, String lastDate) {
            EcpmSnapshot snapshot = new EcpmSnapshot();
            snapshot.currentAdShowCount = showCount;
            snapshot.accumulativeEcpm = ecpm;
            snapshot.accumulativeArpu = arpu;
            snapshot.cacheDayArpu = lastDate;
            return JSON.toJSONString(snapshot);
        }
    }

    public interface DecimalCallback {
        void onResult(BigDecimal ecpm);
    }

}
