package unnamed;

/**
 * Hears the day's ARPU change.
 */
public interface EcpmListener {
    void onArpuChanged(String arpu);
}
