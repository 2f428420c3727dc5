/*
 * Holds the rotation ConfigOption keyed by its configuration id.
 */
package cameraimpl;

public final class CaptureSettings {
    public static final ConfigOption rotationOption = new ConfigOption("camerax.core.captureConfig.rotation");

    private CaptureSettings() {
    }
}
