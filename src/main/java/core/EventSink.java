/*
 * Event sink type with one shared DEFAULT instance and no behavior of its own.
 */
package core;

public class EventSink {
    public static final EventSink DEFAULT = new EventSink();
}
