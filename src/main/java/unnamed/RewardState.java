package unnamed;

/**
 * Whether the ad page has granted its reward.
 */
public final class RewardState {
    public static boolean rewarded;

    private RewardState() {
    }
}
