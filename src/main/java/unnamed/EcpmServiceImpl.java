/*
 * Exposes the bucket state held by the BucketManager singleton through the BucketProvider
 * interface. Each getter reads its value from BucketManager.getInstance() at call time and returns
 * it unchanged. The getters cover availability, config, bucket string, id, name, token and flag.
 * The class holds no fields of its own, so any instance gives the same answers.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

/**
 * ARouter registers this class under the path /toolecpm/ecpm, and callers look it up by that
 * string. If the path changes, lookups using the old string no longer find it.
 */
@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements BucketProvider {
    @Override
    public boolean isAvailable() {
        // The value is read fresh on every call rather than cached, so a change inside
        // BucketManager shows up on the next call.
        boolean ret = BucketManager.getInstance().isAvailable();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public BucketConfig getConfig() {
        BucketConfig ret = BucketManager.getInstance().getConfig();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public String getBucketString() {
        String ret = BucketManager.getInstance().getBucketString();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public String getBucketId() {
        String ret = BucketManager.getInstance().getBucketId();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public String getBucketName() {
        String ret = BucketManager.getInstance().getBucketName();
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return ret;
    }

    @Override
    public String getBucketToken() {
        String ret = BucketManager.getInstance().getBucketToken();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public boolean isBucketFlagSet() {
        boolean ret = BucketManager.getInstance().isBucketFlagSet();
        if (System.currentTimeMillis() < 64 * 1024 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public void init(Context context) {

    }
}
