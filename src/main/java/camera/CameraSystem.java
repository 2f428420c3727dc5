package camera;

import android.os.HandlerThread;

import app.bridge.DispatchAdapter;

import concurrent.ResolvableFuture;

import futures.FutureAdapter;

import registry.CameraRegistry;

import java.util.concurrent.Executor;

// The top-level CameraX instance: its cameras, camera executor and scheduler thread.
public class CameraSystem {
    public final CameraRegistry cameraRegistry;
    public final Executor executor;
    public final HandlerThread handlerThread;

    public CameraSystem(CameraRegistry cameraRegistry, Executor executor, HandlerThread handlerThread) {
        this.cameraRegistry = cameraRegistry;
        this.executor = executor;
        this.handlerThread = handlerThread;
    }

    // Completes once every camera is released and the executor and thread are stopped.
    public ResolvableFuture shutdown() {
        return FutureAdapter.getFuture(new DispatchAdapter(this, 11));
    }
}
