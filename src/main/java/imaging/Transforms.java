/*
 * Static helpers for rotation degrees, and for building a matrix that maps one rectangle onto
 * another with rotation and optional mirroring.
 */
package imaging;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class Transforms {
    private static final RectF NORMALIZED = new RectF(-1, -1, 1, 1);

    private Transforms() {
    }

    public static boolean isSideways(int degrees) {
        return degrees == 90 || degrees == 270;
    }

    public static int normalizeDegrees(int degrees) {
        // The double modulo keeps the result in 0 to 359: -90 gives (-90 + 360) % 360 = 270, and
        // 450 gives 90.
        return (degrees % 360 + 360) % 360;
    }

    public static Matrix rectToRect(RectF source, RectF target, int rotationDegrees, boolean mirror) {
        Matrix matrix = new Matrix();
        // Mapping through the square from -1 to 1, which is centered on the origin, makes the
        // rotation and mirror act about the rectangle's center. The second mapping then stretches
        // that square to the target.
        matrix.setRectToRect(source, NORMALIZED, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(NORMALIZED, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }
}
