/*
 * Removes every event older than a cutoff timestamp using the database handle it is given. It
 * first counts the old events per transport and reports each count to the store as dropped. It
 * then deletes their metadata rows and finally the event rows.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TransactionStep {
    private static final int MESSAGE_TOO_OLD = 1;

    private final EventStore store;

    private final long cutoff;

    public TransactionStep(EventStore store, long cutoff, int kind) {
        this.store = store;
        this.cutoff = cutoff;
    }

    public Object apply(SQLiteDatabase db) {
        String[] args = {String.valueOf(cutoff)};
        // The counts are taken before any delete, because afterwards the rows no longer exist to
        // be counted.
        try (Cursor cursor = db.rawQuery(
                "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)) {
            while (cursor.moveToNext()) {
                store.recordDropped(db, cursor.getString(1), MESSAGE_TOO_OLD, cursor.getInt(0));
            }
        }
        // Metadata goes first because its subquery finds rows through the events table; deleting
        // events first would leave those metadata rows unmatched.
        db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", args);
        // Returns the number of event rows deleted, boxed as an Integer.
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
