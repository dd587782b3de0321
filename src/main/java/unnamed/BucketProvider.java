package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's A/B bucket, as a routed service.
 */
public interface BucketProvider extends IProvider {
    boolean isAvailable();

    BucketConfig getConfig();

    String getBucketString();

    String getBucketId();

    String getBucketName();

    String getBucketToken();

    boolean isBucketFlagSet();
}
