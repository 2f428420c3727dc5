/*
 * Adapts completion and billing callbacks onto one target whose type depends on kind. On success,
 * kind 10 sets a FutureSetter and any other kind sets an AtomicReference. Failures always cast the
 * target to FutureSetter, and onResult forwards to a PurchasesListener.
 */
package wrappers;

import billing.BillingResult;

import completer.FutureSetter;

import futures.CompletionCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public class ResultWrapper implements CompletionCallback {
    private final Object target;
    private final int kind;

    public ResultWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        if (kind == 10) {
            ((FutureSetter) target).set(value);
        } else {
            ((AtomicReference) target).set(value);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        FutureSetter setter = (FutureSetter) target;
        // Cancellation marks the setter cancelled instead of storing the exception.
        if (t instanceof CancellationException) {
            setter.setCancelled();
        } else {
            setter.setException(t);
        }
    }

    public void onResult(BillingResult result, Object purchases) {
        ((PurchasesListener) target).onPurchasesUpdated(result, purchases);
    }
}
