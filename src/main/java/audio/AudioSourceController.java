/*
 * Pairs an AudioStreamImpl with a producer executor. setCallback posts a DispatchTask of kind 12
 * to that executor and sets nothing directly. Its argument order, callback then executor, is the
 * reverse of AudioSource's kind-11 task.
 */
package audio;

import app.webview.dispatch.DispatchTask;

import executor.SequentialExecutor;

import java.util.concurrent.Executor;

import video.AudioCallback;

public final class AudioSourceController {
    public final AudioStreamImpl audioStream;
    private final Executor producerExecutor;

    public AudioSourceController(AudioStreamImpl audioStream, Executor producerExecutor) {
        this.audioStream = audioStream;
        this.producerExecutor = producerExecutor;
    }

    public void setCallback(AudioCallback callback, SequentialExecutor executor) {
        producerExecutor.execute(new DispatchTask(this, callback, executor, 12));
    }
}
