/*
 * Holds one setting, a maximum event age, fixed at construction and read through its public field.
 */
package eventstore;

public final class StoreConfig {
    public final long maxEventAge;

    public StoreConfig(long maxEventAge) {
        this.maxEventAge = maxEventAge;
    }
}
