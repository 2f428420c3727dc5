/*
 * Mutable holder for the codec's input surface; EncoderImpl replaces it on each configure.
 */
package encoder;

import android.view.Surface;

public final class SurfaceInput {
    public Surface surface;
}
