/*
 * Adapts Android's SQLiteOpenHelper to the OpenHelper interface, routing schema creation and
 * upgrades to an OpenHelperCallback whose version field sets the database version. The database
 * file can optionally be placed in the app's no-backup directory.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import database.OpenHelperCallback;
import db.OpenHelper;

import java.io.File;

public final class OpenHelperImpl implements OpenHelper {
    private final SQLiteOpenHelper helper;

    public OpenHelperImpl(Context context, String name, OpenHelperCallback callback, boolean useNoBackupDirectory) {
        // A null name means an in-memory database to SQLiteOpenHelper, so it is passed through
        // untouched; with the flag set, a name such as app.db becomes an absolute path under
        // getNoBackupFilesDir().
        String path = name != null && useNoBackupDirectory
                ? new File(context.getNoBackupFilesDir(), name).getAbsolutePath() : name;
        this.helper = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Opens or creates the database on first use, which runs onCreate or onUpgrade through the
        // callback when the stored version differs.
        return helper.getWritableDatabase();
    }
}
