/*
 * Carries a VideoRecorder reference into the dispatched surface-request task.
 */
package video;

public final class SurfaceRequestHandler {
    public final VideoRecorder recorder;

    public SurfaceRequestHandler(VideoRecorder recorder) {
        this.recorder = recorder;
    }
}
