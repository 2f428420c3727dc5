/*
 * Wraps CameraCharacteristics with an untyped key lookup and a shortcut for the stream
 * configuration map. Both return whatever the characteristics give, which is null when a key is
 * absent.
 */
package compat;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;

public final class CharacteristicsCompat {
    public final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }

    public StreamConfigurationMap getStreamConfigMap() {
        return characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    }
}
