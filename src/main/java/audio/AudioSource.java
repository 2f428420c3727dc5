/*
 * Audio source whose setAudioSourceCallback works off the caller's thread. It posts a DispatchTask
 * of kind 11 to the source's executor, carrying this source, the callback executor and the
 * callback.
 */
package audio;

import app.webview.dispatch.DispatchTask;

import backend.IndexedCallback;

import executor.SequentialExecutor;

import java.util.concurrent.Executor;

public final class AudioSource {
    private final Executor executor;
    public int state = 1;
    public SequentialExecutor callbackExecutor;
    public IndexedCallback audioSourceCallback;

    public AudioSource(Executor executor) {
        this.executor = executor;
    }

    public void setAudioSourceCallback(SequentialExecutor callbackExecutor, IndexedCallback callback) {
        executor.execute(new DispatchTask(this, callbackExecutor, callback, 11));
    }
}
