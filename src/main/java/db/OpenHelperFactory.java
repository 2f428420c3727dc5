/*
 * Builds an OpenHelper from a DatabaseConfig.
 */
package db;

import config.DatabaseConfig;

public interface OpenHelperFactory {
    OpenHelper create(DatabaseConfig configuration);
}
