/*
 * Immutable pairing of a ConfigStore with a StoreConfig, both fixed at construction and exposed as
 * public fields.
 */
package supply;

import config.ConfigStore;
import eventstore.StoreConfig;

public final class ConfiguredSource {
    public final ConfigStore store;
    public final StoreConfig settings;

    public ConfiguredSource(ConfigStore store, StoreConfig settings) {
        this.store = store;
        this.settings = settings;
    }
}
