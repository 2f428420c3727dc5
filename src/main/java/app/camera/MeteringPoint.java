/*
 * Input to getMeteringRectangles: x and y must lie within 0..1 to be used, size scales the crop,
 * and a null aspect ratio uses the default.
 */
package app.camera;

import android.util.Rational;

public final class MeteringPoint {
    public final float x;
    public final float y;
    public final float size;
    public final Rational surfaceAspectRatio;

    public MeteringPoint(float x, float y, float size, Rational surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
