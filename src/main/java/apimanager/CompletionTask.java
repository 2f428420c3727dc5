/*
 * Runnable that, depending on kind, either cancels a future with interruption or drops a combined
 * future's value and future lists.
 */
package apimanager;

import futures.CombinedFuture;

import java.util.concurrent.Future;

public final class CompletionTask implements Runnable {
    private final Object target;
    private final int kind;

    public CompletionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 8 needs a CombinedFuture target.
        if (kind == 8) {
            ((Future) target).cancel(true);
        } else {
            CombinedFuture combined = (CombinedFuture) target;
            combined.values = null;
            combined.futures = null;
        }
    }
}
