/*
 * Combines a list of futures into one future whose value is read as a List. values starts with one
 * slot per input, and each input gets an IndexedCallback that carries its position and runs on the
 * given executor. remaining starts at the input count. Completion, listeners and reads all go
 * through outputFuture. Cancellation is pushed down to every input before the output itself is
 * cancelled. allMustSucceed separates the all-or-nothing and partial variants built in Futures.
 */
package futures;

import deferred.Deferred;

import util.DirectExecutor;

import executors.ExecutorProvider;

import async.ListenableFuture;

import callbacks.IndexedCallback;

import apimanager.CompletionTask;

import work.FutureSupplier;

import completer.FutureSetter;
import completer.SettableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture implements ListenableFuture
{
  public ArrayList futures;
  public ArrayList values;
  public final boolean allMustSucceed;
  public final AtomicInteger remaining;
  public FutureSetter combinedSetter;
  public final SettableFuture outputFuture;

  public CombinedFuture(ArrayList futureList, boolean mustSucceedAll, DirectExecutor executor) {
    futures = futureList;
    values = new ArrayList(futureList.size());
    allMustSucceed = mustSucceedAll;
    remaining = new AtomicInteger(futureList.size());
    outputFuture = Deferred.getFuture(new FutureSupplier(this, 13));
    addListener(new CompletionTask(this, 9), ExecutorProvider.direct());

    // With no inputs, no callback would ever fire, so the output is completed at once with an
    // empty list.
    if (futures.isEmpty()) {
      combinedSetter.set(new ArrayList(values));
      return;
    }
    // new ArrayList(capacity) still has size 0, so nulls are added to give the list one position
    // per input before any callback runs.
    for (int i = 0; i < futures.size(); i++) {
      values.add(null);
    }
    ArrayList futuresList = futures;
    for (int index = 0; index < futuresList.size(); index++) {
      ListenableFuture future = (ListenableFuture) futuresList.get(index);
      IndexedCallback callback = new IndexedCallback(this, index, future, 1);
      future.addListener(callback, executor);
    }
  }

  @Override
  public void addListener(Runnable runnable, Executor executor) {
    outputFuture.delegate.addListener(runnable, executor);
  }

  /**
   * Cancels every input first, then the output. The return value reflects only the output's
   * cancel.
   */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    if (futures != null) {
      for (Iterator it = futures.iterator(); it.hasNext();) {
        ListenableFuture future = (ListenableFuture) it.next();
        future.cancel(mayInterruptIfRunning);
      }
    }
    return outputFuture.cancel(mayInterruptIfRunning);
  }

  @Override
  public Object get(long timeout, TimeUnit unit) throws InterruptedException,
                                                               ExecutionException,
                                                               TimeoutException {
    return (List) outputFuture.delegate.get(timeout, unit);
  }

  @Override
  public boolean isCancelled() {
    return outputFuture.isCancelled();
  }

  @Override
  public boolean isDone() {
    return outputFuture.delegate.isDone();
  }

  /**
   * Waits on each input in turn before reading the output. With allMustSucceed, the first failing
   * input stops the waiting early. In partial mode, a failed input counts as done and the loop
   * moves on. Errors and interrupts are rethrown, and any throwable reaches the caller unwrapped
   * through sneakyThrow.
   */
  @Override
  public Object get() {
    try {
      if ((futures != null) && (!isDone())) {
        outer:
        for (Iterator it = futures.iterator(); it.hasNext();) {
          ListenableFuture future = (ListenableFuture) it.next();
          while (!future.isDone()) {
            try {
              future.get();
            } catch (Error e) {
              throw e;
            } catch (InterruptedException e) {
              throw e;
            } catch (Throwable t) {
              if (allMustSucceed) break outer;
            }
          }
        }
      }
      return (List) outputFuture.delegate.get();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
