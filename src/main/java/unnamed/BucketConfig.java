package unnamed;

/**
 * The A/B bucket that the app's config answer names.
 */
public class BucketConfig {
    public String bucket;
    public String name;
    /** The channel the bucket was given for. */
    public String token;
}
