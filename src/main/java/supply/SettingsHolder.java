/*
 * Shared default StoreConfig built once from a single fixed long value.
 */
package supply;

import eventstore.StoreConfig;

public final class SettingsHolder {
    public static final StoreConfig defaults = new StoreConfig(604800000L);
}
