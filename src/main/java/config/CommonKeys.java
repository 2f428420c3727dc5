/*
 * Config option keys for a use-case event sink and an image output maximum count.
 */
package config;

public final class CommonKeys {
    public static final Option EVENT_SINK = new Option("camerax.core.useCase.eventSink");
    public static final Option MAX_COUNT = new Option("camerax.core.imageOutput.maxCount");

    private CommonKeys() {
    }
}
