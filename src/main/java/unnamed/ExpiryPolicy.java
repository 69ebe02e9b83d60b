package unnamed;

/**
 * Expiry policy of an ExpiringCache (stored value, read as value * 1610619333). Policy 0 resets an
 * entry's expiry from its access stamp on every touch, policy 1 shifts it by a fixed step.
 */
public class ExpiryPolicy {
    /** Policy 0, the one CacheManager's queues use. */
    static final ExpiryPolicy DEFAULT = new ExpiryPolicy(0);

    final int value;

    ExpiryPolicy(int value) {
        this.value = value * -1076101875;
    }
}
