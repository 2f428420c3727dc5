package apimanager;

import futures.CombinedFuture;

import java.util.concurrent.Future;

// kind 8: passes the output's cancellation on to the source future. kind 9: releases a finished
// CombinedFuture's inputs.
public final class CompletionTask implements Runnable {
    private final Object target;
    private final int kind;

    public CompletionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((Future) target).cancel(true);
        } else {
            CombinedFuture combined = (CombinedFuture) target;
            combined.values = null;
            combined.futures = null;
        }
    }
}
