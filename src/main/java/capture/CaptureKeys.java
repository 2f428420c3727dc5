/*
 * Holds the config option key for a capture target's name.
 */
package capture;

import config.Option;

public final class CaptureKeys {
    public static final Option TARGET_NAME = new Option("camerax.core.target.name");

    private CaptureKeys() {
    }
}
