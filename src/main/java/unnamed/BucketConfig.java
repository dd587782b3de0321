package unnamed;

/**
 * The A/B bucket that the app's config answer names.
 */
public class BucketConfig {
    public String bucket;
}
