/*
 * Checks that a CameraComponent built from fake camera characteristics picks one output size from
 * those offered and rebuilds its session configuration exactly once after the old configuration
 * reports an error. The make helper fills a stream configuration map with the given sizes for a
 * single format. It also passes the component a reset callback that counts rebuilds in the shared
 * resets field, which the test reads after each error.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import config.SessionConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class MeteringRepeatingTest {
    /**
     * Incremented by the reset callback handed to each component, so it equals the number of
     * rebuilds triggered so far.
     */
    int resets;

    CameraComponent make(int format, Size... sizes) {
        StreamConfigurationMapBuilder b = StreamConfigurationMapBuilder.newBuilder();
        for (Size s : sizes) b.addOutputSize(format, s);
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, b.build());
        return new CameraComponent(new compat.CharacteristicsCompat(c),
                new DisplaySizeProvider(RuntimeEnvironment.getApplication()), () -> resets++);
    }

    @Test
    public void picksSizeAndRebuildsOnError() {
        // Of the four sizes offered, the component is expected to settle on 640x480, neither the
        // largest nor the smallest.
        CameraComponent m = make(34, new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240));
        assertEquals(new Size(640, 480), m.size);
        SessionConfig old = (SessionConfig) m.lock;
        assertEquals(1, old.templateType);
        assertEquals(1, old.surfaces.size());
        assertTrue(old.surfaces.get(0).surface instanceof core.ImmediateSurface);
        old.reportError(0);
        // After the error, lock holds a different configuration object, and the reset callback has
        // run once.
        assertNotSame(old, m.lock);
        assertEquals(1, resets);
        old.reportError(0); // old listener closed: no second rebuild
        assertEquals(1, resets);
    }

}
