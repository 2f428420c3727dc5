package core;

// The use-case event sink; DEFAULT is the shared sink that ignores events.
public class EventSink {
    public static final EventSink DEFAULT = new EventSink();
}
