/*
 * Turns cursor rows into a MetricsSnapshot. Rows are grouped by source into metricsBySource, and
 * the grouped lists are appended to the builder's Z list. The builder's Y and c0 fields are then
 * filled from the store's database and clock before the snapshot is built from them and d0.
 */
package cameracore;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.nd;

import eventstore.EventStore;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metrics.MetricsSnapshot;

public final class CursorFunction {
    public final EventStore store;
    public final HashMap metricsBySource;
    public final nd builder;
    public final int kind;

    public CursorFunction(EventStore store, HashMap metricsBySource, nd builder, int kind) {
        this.store = store;
        this.metricsBySource = metricsBySource;
        this.builder = builder;
        this.kind = kind;
    }

    public Object apply(Cursor cursor) {
        // Each row is read as a source string in column 0, an int in column 1 and a long in column
        // 2. Rows with the same source share one list, so two rows for one source end up as two
        // entries in that source's list.
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            List dropped = (List) metricsBySource.get(source);
            if (dropped == null) {
                dropped = new ArrayList();
                metricsBySource.put(source, dropped);
            }
            dropped.add(new AbstractMap.SimpleImmutableEntry<>(cursor.getInt(1), cursor.getLong(2)));
        }
        List sources = (List) builder.Z;
        // The whole map is walked, so entries already in metricsBySource before this call are
        // appended too.
        for (Object entry : metricsBySource.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            sources.add(new AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue()));
        }
        SQLiteDatabase db = store.getDatabase();
        long lastUpload = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
        // Y gets the last upload time read from global_log_event_state, followed by the clock's
        // current time.
        builder.Y = new long[] {lastUpload, store.clock.getTime()};
        // Database size in bytes: for example, 250 pages at a 4096-byte page size gives 1,024,000.
        builder.c0 = DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * db.getPageSize();
        return new MetricsSnapshot(builder.Y, sources, builder.c0, (String) builder.d0);
    }
}
