/*
 * Grows a caller-owned bounding box as points are mapped through a 4x4 column-major matrix,
 * dividing by w unless the transform is affine. bounds holds minX, maxX, minY and maxY, and is
 * updated in place.
 */
package common;

public class BoundsTracker {
    private final boolean affine;
    private final double[] transform;
    private final double[] bounds;

    public BoundsTracker(boolean affine, double[] transform, double[] bounds) {
        this.affine = affine;
        this.transform = transform;
        this.bounds = bounds;
    }

    public void include(double x, double y) {
        double[] m = transform;
        double w = affine ? 1 : 1 / (m[3] * x + m[7] * y + m[15]);
        double tx = (m[0] * x + m[4] * y + m[12]) * w;
        double ty = (m[1] * x + m[5] * y + m[13]) * w;
        // The else-if means a point widens at most one side per axis, which relies on min ≤ max
        // already holding in bounds.
        if (tx < bounds[0]) {
            bounds[0] = tx;
        } else if (tx > bounds[1]) {
            bounds[1] = tx;
        }
        if (ty < bounds[2]) {
            bounds[2] = ty;
        } else if (ty > bounds[3]) {
            bounds[3] = ty;
        }
    }
}
