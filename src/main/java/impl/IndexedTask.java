/*
 * Holds three untyped fields and a kind, and serves two separate jobs. attachCompleter creates a
 * video encoder for a session and offers its input surface to a surface request. It completes the
 * completer with the encoder, or with null if the surface is refused. execute stores one transport
 * event and its metadata rows in the event database, then asks the work scheduler to schedule the
 * transport context. Each method casts a, b and c to different types, so the caller must fill them
 * to suit the method it uses.
 */
package impl;

import adapter.Completer;
import adapter.Resolver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.Surface;

import core.SurfaceRequest;

import encoder.EncoderImpl;
import encoder.SurfaceInput;
import encoder.VideoEncoderConfig;

import eventstore.EventStore;

import java.util.Map;

import runtime.TransportContext;

import scheduling.EventScheduler;

import session.VideoEncoderSession;

import sync.GuardedBlock;

import transport.Event;

public final class IndexedTask implements Resolver, GuardedBlock {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public IndexedTask(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        VideoEncoderSession session = (VideoEncoderSession) a;
        SurfaceRequest request = (SurfaceRequest) b;
        try {
            // Any failure from here on, including the assertion below, reaches the catch and fails
            // the completer.
            EncoderImpl encoder = session.videoEncoderFactory.createEncoder(session.executor, (VideoEncoderConfig) c);
            // The encoder is stored on the session before the surface check, so the session keeps
            // it even if the surface is refused.
            session.videoEncoder = encoder;
            if (!(encoder.encoderInput instanceof SurfaceInput)) {
                throw new AssertionError("The EncoderInput of video isn't a SurfaceInput.");
            }
            Surface surface = ((SurfaceInput) encoder.encoderInput).surface;
            if (request.provideSurface(surface)) {
                // The session state changes only when the request accepted the surface.
                session.state = 4;
                completer.set(encoder);
            } else {
                completer.set(null);
                // The completer is resolved with null before the session is terminated.
                session.terminateNow();
            }
        } catch (Throwable t) {
            completer.setException(t);
        }
        return "ConfigureVideoEncoderFuture " + session;
    }

    @Override
    public Object execute() {
        EventScheduler scheduler = (EventScheduler) a;
        Event event = (Event) c;
        ContentValues row = new ContentValues();
        row.put("backend_name", ((TransportContext) b).backendName);
        row.put("transport_name", event.transportName);
        row.put("timestamp_ms", event.eventMillis);
        row.put("uptime_ms", event.uptimeMillis);
        row.put("code", event.code);
        // A null payload is stored as SQL NULL.
        row.put("payload", event.payload == null ? null : event.payload.bytes);
        SQLiteDatabase db = ((EventStore) scheduler.guard).getDatabase();
        // insert returns the new row id, or -1 on failure; each metadata row references that id.
        long id = db.insert("events", null, row);
        // Writes one metadata row per autoMetadata entry; keys and values must be Strings, or the
        // casts throw.
        for (Object entry : event.autoMetadata.entrySet()) {
            ContentValues metadata = new ContentValues();
            metadata.put("event_id", id);
            metadata.put("name", (String) ((Map.Entry) entry).getKey());
            metadata.put("value", (String) ((Map.Entry) entry).getValue());
            db.insert("event_metadata", null, metadata);
        }
        // Scheduling is requested only after the event and all its metadata rows have been
        // written.
        scheduler.workScheduler.schedule((TransportContext) b, 1);
        return null;
    }
}
