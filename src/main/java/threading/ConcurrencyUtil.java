/*
 * Future and thread helpers. getFuture creates a Completer and a SafeFuture, then has the future
 * run a hook that passes that completer to the resolver. isMainThread compares the current
 * thread's Looper with the main Looper.
 */
package threading;

import adapter.Completer;
import adapter.Resolver;
import adapter.SafeFuture;

import android.os.Looper;

public final class ConcurrencyUtil {
    public static SafeFuture getFuture(Resolver resolver) {
        Completer completer = new Completer();
        SafeFuture future = new SafeFuture(completer);
        future.attach(() -> resolver.attachCompleter(completer));
        return future;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
