package unnamed;

/**
 * A package that a clicked download ad brings and that is not installed yet, kept until it is or
 * until its time is up; the ad's statistics as JSON.
 */
public class InstallRecord {
    private String packageName;
    private long expireTime;
    private String adJson;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireTime;
    }
}
