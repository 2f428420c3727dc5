/*
 * Exercises the telemetry event store and the HTTP transport backend against a local HttpServer.
 * The server records the content type, API key header and gunzipped body, and takes the status
 * from the first three path characters. It gzips its reply when the path ends in gz and always
 * sets a Location header. Store tests move a controllable clock to check cleanup, metrics
 * snapshots and metrics upload bookkeeping.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import cameracore.HttpResult;
import cct.RequestEncoder;
import com.sun.net.httpserver.HttpServer;
import encoders.EncodingException;
import eventstore.*;
import java.io.ByteArrayOutputStream;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import json.JsonEncoderSettings;
import metrics.MetricsSnapshot;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import scheduling.MetricsUploader;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTransportTest {
    /**
     * Fake clock read by the store through its lambda; tests change it to move time forward.
     */
    long now = 1_000_000L;
    android.app.Application app = RuntimeEnvironment.getApplication();
    EventStore store = new EventStore(app, null, () -> now, new StoreConfig(600_000L));
    JsonEncoderSettings settings = new JsonEncoderSettings();
    TransportBackend backend = new TransportBackend(app, new RequestEncoder(settings), 5000);
    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpServer server;
    String received;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back from the server address.
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The handler gunzips every request body, so it relies on uploads being
            // gzip-compressed.
            received = exchange.getRequestHeaders().getFirst("Content-Type") + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key")
                    + " " + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            byte[] body = "{\"nextRequestWaitMillis\":42}".getBytes();
            if (path.endsWith("gz")) {
                var zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) { out.write(body); }
                body = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Location", url("/next").toString());
            // Example: path /302 gives status 302, and /200gz gives 200.
            int code = Integer.parseInt(path.substring(1, 4));
            // Length -1 sends no body for non-200 codes; 200 sends the fixed-length JSON.
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() { server.stop(0); }

    URL url(String path) throws MalformedURLException { return new URL("http", loopback.getHostAddress(), server.getAddress().getPort(), path); }

    HttpResult send(URL url, Object body) throws Exception {
        // Kind 0 routes the request through the backend's send with API key "key".
        return new DispatchAdapter(backend, 0).send(new HttpRequest(url, "key", body));
    }

    @Test
    public void storeCleansUpReportsAndClearsDroppedEvents() {
        SQLiteDatabase db = store.getDatabase();
        // Two events are inserted at 300_000 and 500_000 ms, each with one metadata row linked by
        // the new event id.
        for (long time : new long[] {300_000L, 500_000L}) {
            var row = new ContentValues();
            row.put("backend_name", "cct");
            row.put("transport_name", "src");
            row.put("timestamp_ms", time);
            row.put("uptime_ms", 0);
            db.execSQL("INSERT INTO event_metadata VALUES (?, 'user', 'u1')", new Object[] {db.insert("events", null, row)});
        }
        // Kind 28 cleanup deletes one event and its metadata row; with the clock at 1_000_000 and
        // 600_000 given to StoreConfig, only the 300_000 event is more than 600_000 old.
        assertEquals(1, store.runCriticalSection(new DispatchAdapter(store, 28)));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "event_metadata"));
        // Kind 27 snapshots metrics: the cleanup is recorded under source src, and both window
        // ends equal the clock.
        var metrics = (MetricsSnapshot) store.runCriticalSection(new DispatchAdapter(store, 27));
        assertEquals("[src=[1=1]]", metrics.logSourceMetrics.toString());
        assertArrayEquals(new long[] {1_000_000L, 1_000_000L}, (long[]) metrics.window);
        now = 2_000_000L;
        // After the clock moves to 2_000_000, the uploader returns null, empties log_event_dropped
        // and stores the new time as last_metrics_upload_ms.
        assertNull(store.runCriticalSection(new DispatchAdapter(new MetricsUploader(store), 0)));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(now, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void uploadPostsGzipJsonAndReadsNextRequestWait() throws Exception {
        // A gzip reply is decompressed and its nextRequestWaitMillis of 42 is parsed.
        assertEquals(42L, send(url("/200gz"), Map.of("a", List.of(1, 2))).nextRequestMillis);
        // The server saw the JSON content type, the API key and the body encoded as JSON.
        assertEquals("application/json key {\"a\":[1,2]}", received);
        // An uncompressed reply parses the same way.
        HttpResult plain = send(url("/200"), List.of());
        assertEquals(200, plain.code);
        assertEquals(42L, plain.nextRequestMillis);
    }

    @Test
    public void uploadAnswersRedirectStatusAndFailures() throws Exception {
        HttpResult moved = send(url("/302"), List.of());
        assertEquals(302, moved.code);
        // A redirect keeps its status code and exposes the Location header as redirectUrl.
        assertEquals(url("/next"), moved.redirectUrl);
        assertEquals(503, send(url("/503"), List.of()).code);
        // Binding and then closing a socket leaves a port with nothing listening; that connection
        // failure maps to 500.
        var closed = new ServerSocket(0, 1, loopback);
        closed.close();
        assertEquals(500, send(new URL("http", loopback.getHostAddress(), closed.getLocalPort(), "/"), List.of()).code);
        // A fallback encoder that throws makes an unencodable body map to 400 without contacting
        // the server.
        settings.fallbackEncoder = (v, e) -> { throw new EncodingException("x"); };
        assertEquals(400, send(url("/200"), new Object()).code);
    }
}
