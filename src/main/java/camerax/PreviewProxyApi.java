/*
 * Backs a camera preview through the registrar. Each Preview is created under a caller-chosen
 * identifier and stored in the registrar's registry. setSurfaceProvider gives the Preview a
 * SurfaceTexture. When a surface request arrives, the Preview sizes that texture to the requested
 * resolution and supplies a Surface over it. After releaseSurfaceProvider frees the texture, later
 * requests are declined.
 */
package camerax;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.gms.internal.ads.on;

import core.SurfaceRequest;

import preview.PreviewApi;

public final class PreviewProxyApi extends PreviewApi {
    private int nextTextureId;

    public PreviewProxyApi(on registrar) {
        super(registrar);
    }

    public static final class Preview {
        public int targetRotation;
        public SurfaceTexture texture;
        public SurfaceRequest request;

        public void onSurfaceRequested(SurfaceRequest request) {
            this.request = request;
            // With no texture, because none was set or it was released, the request is answered
            // with willNotProvideSurface and the method stops.
            if (texture == null) {
                request.willNotProvideSurface();
                return;
            }
            texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
            request.provideSurface(new Surface(texture));
        }
    }

    public void pigeon_defaultConstructor(long identifier, Object resolutionSelector, Long targetRotation) {
        Preview preview = new Preview();
        // A null rotation falls back to Surface.ROTATION_0.
        preview.targetRotation = targetRotation == null ? Surface.ROTATION_0 : targetRotation.intValue();
        registrar.registry.addInstance(identifier, preview);
    }

    public long setSurfaceProvider(Object preview, Object systemServicesManager) {
        ((Preview) preview).texture = new SurfaceTexture(nextTextureId);
        // Returns the id the texture was built with, then advances the counter, so the first call
        // yields 0 and the second yields 1.
        return nextTextureId++;
    }

    public void releaseSurfaceProvider(Object preview) {
        Preview p = (Preview) preview;
        if (p.texture != null) {
            p.texture.release();
            p.texture = null;
        }
    }

    public Object getResolutionInfo(Object preview) {
        // The request is null until a surface request has arrived, so this returns null until
        // then.
        SurfaceRequest request = ((Preview) preview).request;
        return request == null ? null : request.resolution;
    }

    public void setTargetRotation(Object preview, long rotation) {
        ((Preview) preview).targetRotation = (int) rotation;
    }

    public boolean surfaceProducerHandlesCropAndRotation(Object preview) {
        return true;
    }
}
