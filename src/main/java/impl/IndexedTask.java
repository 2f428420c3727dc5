package impl;

import adapter.Completer;
import adapter.Resolver;

import android.content.ContentValues;
import android.view.Surface;

import core.SurfaceRequest;

import encoder.EncoderImpl;
import encoder.SurfaceInput;
import encoder.VideoEncoderConfig;

import eventstore.EventStore;

import runtime.TransportContext;

import scheduling.EventScheduler;

import session.VideoEncoderSession;

import sync.GuardedBlock;

import transport.Event;

/**
 * Kind 3 resolves a session's encoder future: it creates the encoder and gives its input surface
 * to the surface request. Kind 5 is the critical section that stores a decorated event.
 */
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
            EncoderImpl encoder = session.videoEncoderFactory.createEncoder(session.executor, (VideoEncoderConfig) c);
            session.videoEncoder = encoder;
            if (!(encoder.encoderInput instanceof SurfaceInput)) {
                throw new AssertionError("The EncoderInput of video isn't a SurfaceInput.");
            }
            Surface surface = ((SurfaceInput) encoder.encoderInput).surface;
            // A request serviced meanwhile refuses the surface; the session then ends unused.
            if (request.provideSurface(surface)) {
                session.state = 4;
                completer.set(encoder);
            } else {
                completer.set(null);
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
        row.put("payload", event.payload == null ? null : event.payload.bytes);
        ((EventStore) scheduler.guard).getDatabase().insert("events", null, row);
        return null;
    }
}
