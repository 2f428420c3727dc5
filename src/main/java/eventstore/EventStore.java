/*
 * SQLite-backed store of events, event metadata, dropped-event counts and a global upload
 * timestamp. Work goes through runCriticalSection, which wraps a block in a transaction, or
 * inTransaction, which also hands the block the database. The schema is created on first open,
 * with the clock's current time as the initial upload time.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cameracore.CursorFunction;

import database.OpenHelperCallback;

import db.OpenHelper;

import guard.SynchronizationGuard;

import sqlite.OpenHelperImpl;

import sync.GuardedBlock;

public class EventStore implements SynchronizationGuard {
    public final Clock clock;

    public final StoreConfig config;

    private final OpenHelper helper;

    public EventStore(Context context, String name, Clock clock, StoreConfig config) {
        this.clock = clock;
        this.config = config;
        this.helper = new OpenHelperImpl(context, name, new Schema(), false);
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * The cursor is closed even when the function throws.
     */
    public static Object tryWithCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object inTransaction(TransactionStep step) {
        // The step runs inside the transaction opened by runCriticalSection.
        return runCriticalSection(() -> step.apply(getDatabase()));
    }

    public Object runCriticalSection(GuardedBlock section) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = section.execute();
            // Marked successful only when execute returns; an exception skips this line, so
            // endTransaction rolls the work back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds count to the row for this source and reason, inserting the row when none exists, so
     * counts of 3 and then 2 leave 5. Calling it inside inTransaction keeps the update and the
     * insert in one transaction.
     */
    void recordDropped(SQLiteDatabase db, String logSource, int reason, long count) {
        SQLiteStatement update = db.compileStatement(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        update.bindLong(3, reason);
        // Zero affected rows means the pair has no row yet; the composite primary key allows only
        // one row per source and reason.
        if (update.executeUpdateDelete() == 0) {
            SQLiteStatement insert = db.compileStatement(
                    "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)");
            insert.bindString(1, logSource);
            insert.bindLong(2, reason);
            insert.bindLong(3, count);
            insert.executeInsert();
        }
    }

    private final class Schema extends OpenHelperCallback {
        Schema() {
            // Declares schema version 1 to the open helper.
            super(1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                    + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                    + " code INTEGER, payload BLOB)");
            db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                    + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
            // Seeds the single state row with the clock's time at creation.
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
