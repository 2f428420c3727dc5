/*
 * Holds the camera registry, the executor and the handler thread that CameraTask kind 1 tears
 * down. shutdown passes this system to FutureAdapter.getFuture inside a DispatchAdapter with
 * variant 11 and returns the resulting future.
 */
package camera;

import android.os.HandlerThread;

import app.bridge.DispatchAdapter;

import concurrent.ResolvableFuture;

import futures.FutureAdapter;

import registry.CameraRegistry;

import java.util.concurrent.Executor;

public class CameraSystem {
    public final CameraRegistry cameraRegistry;
    public final Executor executor;
    public final HandlerThread handlerThread;

    public CameraSystem(CameraRegistry cameraRegistry, Executor executor, HandlerThread handlerThread) {
        this.cameraRegistry = cameraRegistry;
        this.executor = executor;
        this.handlerThread = handlerThread;
    }

    public ResolvableFuture shutdown() {
        return FutureAdapter.getFuture(new DispatchAdapter(this, 11));
    }
}
