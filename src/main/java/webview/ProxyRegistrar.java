/*
 * Bundles an instance registry, a binary messenger and a codec built over that registry, and runs
 * tasks on the Android main thread.
 */
package webview;

import android.os.Handler;
import android.os.Looper;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

import pigeon.InstanceCodec;

public final class ProxyRegistrar {
    public final InstanceRegistry instanceRegistry = new InstanceRegistry();
    public final BinaryMessenger messenger;
    public final MessageCodec codec;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProxyRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
        // Field initializers run before this body, so the codec receives the already-created
        // registry.
        this.codec = new InstanceCodec(0, instanceRegistry);
    }

    public MessageCodec getCodec() {
        return codec;
    }

    public void runOnMainThread(Runnable task) {
        // On the main looper the task runs inline; from any other thread it is posted and runs
        // later, asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
