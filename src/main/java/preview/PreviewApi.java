/*
 * Abstract camera preview operations. They cover constructing a preview under an identifier,
 * attaching and releasing a surface provider, and reading resolution info. They also set the
 * target rotation and report whether the surface producer handles crop and rotation.
 */
package preview;

import com.google.android.gms.internal.ads.on;

public abstract class PreviewApi {
    public final on registrar;

    public PreviewApi(on registrar) {
        this.registrar = registrar;
    }

    public abstract void pigeon_defaultConstructor(long identifier, Object resolutionSelector, Long targetRotation);

    public abstract long setSurfaceProvider(Object preview, Object systemServicesManager);

    public abstract void releaseSurfaceProvider(Object preview);

    public abstract Object getResolutionInfo(Object preview);

    public abstract void setTargetRotation(Object preview, long rotation);

    public abstract boolean surfaceProducerHandlesCropAndRotation(Object preview);
}
