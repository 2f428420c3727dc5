/*
 * Reacts to a session error by asking the owning component for a new preview output, storing it in
 * the owner's lock field, and then telling a pending MeteringCallback, if one is set, that its
 * surface was reset.
 */
package core;

import app.camera.CameraComponent;
import app.camera.MeteringCallback;

import config.SessionConfig;

public final class SessionErrorCallback {
    private final CameraComponent owner;

    public SessionErrorCallback(CameraComponent owner, int kind) {
        this.owner = owner;
    }

    public void onError(SessionConfig sessionConfig, int error) {
        owner.lock = owner.createPreviewOutput();
        if (owner.pending != null) {
            ((MeteringCallback) owner.pending).onSurfaceReset();
        }
    }
}
