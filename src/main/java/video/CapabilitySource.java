/*
 * Query contract keyed by a RangeSpec that returns the dependencies for a quality level, a list of
 * items, and ValidatedProfiles chosen by size or by quality.
 */
package video;

import android.util.Size;

import camera.RangeSpec;

import java.util.ArrayList;
import java.util.Set;

import videoprofiles.ValidatedProfiles;

public interface CapabilitySource {
    Set getDependencies(QualityLevel quality, RangeSpec range);

    ArrayList getItems(RangeSpec range);

    ValidatedProfiles selectOutput(Size size, RangeSpec range);

    ValidatedProfiles createRequest(QualityLevel quality, RangeSpec range);
}
