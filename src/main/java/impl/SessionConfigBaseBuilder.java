/*
 * Mutable builder state: a nested capture config whose template type starts at -1 and whose
 * callback list starts empty, plus a separate list of single-camera capture callbacks.
 */
package impl;

import java.util.ArrayList;
import java.util.List;

public class SessionConfigBaseBuilder {
    public static final class CaptureConfigBuilder {
        public int templateType = -1;
        public Object cameraCaptureCallbacks = new ArrayList();
    }

    public final CaptureConfigBuilder captureConfigBuilder = new CaptureConfigBuilder();
    public final List singleCameraCaptureCallbacks = new ArrayList();
}
