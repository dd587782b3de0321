package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * A click on a download ad: the package that the ad brings, until when its install counts, and
 * the ad's statistics.
 */
public class InstallEvent {
    private final String packageName;
    private final long expireTime;
    final StatisticsAdBean adBean;

    public InstallEvent(String packageName, long expireTime, StatisticsAdBean adBean) {
        this.packageName = packageName;
        this.expireTime = expireTime;
        this.adBean = adBean;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
