package core;

import app.camera.CameraComponent;
import app.camera.MeteringCallback;

import config.SessionConfig;

// Kind 4, the only kind used: the metering session broke, so it is rebuilt and its owner told.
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
