/*
 * Immutable settings for opening a database: the context, its name, the open-helper callback, and
 * whether to use the no-backup directory.
 */
package config;

import android.content.Context;

import database.OpenHelperCallback;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenHelperCallback callback;
    public final boolean useNoBackupDirectory;

    public DatabaseConfig(Context context, String name, OpenHelperCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
