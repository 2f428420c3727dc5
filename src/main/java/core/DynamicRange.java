/*
 * RangeSpec described by an encoding and a bit depth; STANDARD is a shared instance built with
 * encoding 1 and bit depth 8.
 */
package core;

import camera.RangeSpec;

public class DynamicRange extends RangeSpec {
    public static final DynamicRange STANDARD = new DynamicRange(1, 8);

    public DynamicRange(int encoding, int bitDepth) {
        super(encoding, bitDepth);
    }
}
