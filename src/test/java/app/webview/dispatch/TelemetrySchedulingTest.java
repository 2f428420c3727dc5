/*
 * Drives EventScheduler against a real EventStore with one registered backend, "cct". For a
 * registered backend, scheduling stores the event with device metadata and fires the upload
 * callback. For an unknown backend, it logs and passes an error to the completion callback. seen
 * collects, in order, the upload callback's backend name plus attempt number, the completion
 * callback's argument and any log messages.
 */
package app.webview.dispatch;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import cct.RequestEncoder;
import eventstore.*;
import java.util.*;
import java.util.logging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import runtime.TransportContext;
import scheduling.EventScheduler;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class TelemetrySchedulingTest {
    final List<String> seen = new ArrayList<>();
    /**
     * The store's clock always returns 1000, so stored times do not depend on the wall clock.
     */
    final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, () -> 1000L, new StoreConfig(100L));
    final EventScheduler scheduler = new EventScheduler(Runnable::run,
            Map.of("cct", new TransportBackend(RuntimeEnvironment.getApplication(), new RequestEncoder(null), 1000)),
            store, (context, attempt) -> seen.add(context.backendName + attempt));
    final Event event = new Event("t", 3, new EncodedPayload("json", new byte[] {1}), 500L, 7L, new HashMap<>());

    @Test
    public void registeredBackendStoresDecoratedEventAndSchedulesUpload() {
        scheduler.schedule(new TransportContext("cct"), event, e -> seen.add(String.valueOf(e)));
        SQLiteDatabase db = store.getDatabase();
        assertEquals("t", DatabaseUtils.stringForQuery(db, "SELECT transport_name FROM events WHERE backend_name = ?", new String[] {"cct"}));
        assertEquals(Build.MODEL, DatabaseUtils.stringForQuery(db, "SELECT value FROM event_metadata WHERE name = ?", new String[] {"model"}));
        // "cct1" is the upload callback for backend cct on attempt 1; "null" is the completion
        // callback receiving no error.
        assertEquals(List.of("cct1", "null"), seen);
    }

    @Test
    public void unknownBackendLogsAndStoresNothing() {
        EventScheduler.LOGGER.addHandler(new Handler() {
            public void publish(LogRecord record) { seen.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        scheduler.schedule(new TransportContext("x"), event, e -> seen.add(e.getMessage()));
        // The message appears twice: once through the logger handler and once as the message of
        // the exception given to the completion callback.
        assertEquals(List.of("Transport backend 'x' is not registered", "Transport backend 'x' is not registered"), seen);
        assertEquals(0, DatabaseUtils.queryNumEntries(store.getDatabase(), "events"));
    }
}
