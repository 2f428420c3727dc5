/*
 * Completion step for one input of a CombinedFuture. When that input finishes, its value is stored
 * at its index in the owner's shared values list. Every run that gets past the first check
 * decrements the owner's remaining counter in finally, and the run that takes it to zero publishes
 * a copy of the list. Failures and cancellations affect the owner only when allMustSucceed is set.
 */
package callbacks;

import async.ListenableFuture;

import futures.CombinedFuture;
import futures.Futures;

import util.Preconditions;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class IndexedCallback implements Runnable {
    private final CombinedFuture owner;
    private final int index;
    private final ListenableFuture input;

    public IndexedCallback(CombinedFuture owner, int index, ListenableFuture input, int kind) {
        this.owner = owner;
        this.index = index;
        this.input = input;
    }

    @Override
    public void run() {
        ArrayList values = owner.values;
        // A null values list or an already finished owner means the outcome was decided early. The
        // check accepts that only when allMustSucceed is set.
        if (owner.isDone() || values == null) {
            Preconditions.checkState("Future was done before all dependencies completed", owner.allMustSucceed);
            return;
        }
        try {
            Preconditions.checkState("Tried to set value from future which is not done", input.isDone());
            // The input is checked to be done first, so getUninterruptibly does not block here.
            values.set(index, Futures.getUninterruptibly(input));
        } catch (CancellationException e) {
            // Without allMustSucceed, a failed or cancelled input leaves its slot as it was and
            // the combination carries on.
            if (owner.allMustSucceed) {
                owner.cancel(false);
            }
        } catch (ExecutionException e) {
            if (owner.allMustSucceed) {
                owner.combinedSetter.setException(e.getCause());
            }
        } catch (Throwable t) {
            if (owner.allMustSucceed) {
                owner.combinedSetter.setException(t);
            }
        } finally {
            // With three inputs counted, the third decrement reaches 0 and triggers publication. A
            // negative count means more completions arrived than were counted.
            int left = owner.remaining.decrementAndGet();
            Preconditions.checkState("Less than 0 remaining futures", left >= 0);
            if (left == 0) {
                ArrayList finalValues = owner.values;
                if (finalValues != null) {
                    // A copy is set, so the published list does not share storage with
                    // owner.values.
                    owner.combinedSetter.set(new ArrayList(finalValues));
                } else {
                    // A null values list at this point means the owner must already have been
                    // completed another way.
                    Preconditions.checkState("Future was expected to be done", owner.isDone());
                }
            }
        }
    }
}
