/*
 * Immutable transport event carrying the transport name, an optional integer code, the encoded
 * payload, two millisecond timestamps and a map of automatically attached metadata.
 */
package transport;

import java.util.Map;

import runtime.TransportEvent;

public final class Event extends TransportEvent {
    public final String transportName;

    /**
     * Boxed, so an event may carry no code at all.
     */
    public final Integer code;

    public final EncodedPayload payload;

    public final long eventMillis;

    public final long uptimeMillis;

    public final Map autoMetadata;

    public Event(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }
}
