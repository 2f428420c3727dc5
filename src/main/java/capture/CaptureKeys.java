package capture;

import config.Option;

public final class CaptureKeys {
    public static final Option STRING_OPTION = new Option("camerax.core.target.name");

    private CaptureKeys() {
    }
}
