/*
 * Static helpers for attaching completion callbacks, combining lists of futures, reading finished
 * values and forwarding one future's outcome into a setter. addCallback wraps a CompletionCallback
 * in a selector-0 CallbackTask, which reads the value with getDoneValue once the future's listener
 * fires. addCallbackImpl builds on addCallback and can also register a listener on the setter.
 */
package futures;

import deferred.Deferred;

import util.DirectExecutor;
import util.Preconditions;

import executors.ExecutorProvider;

import async.ListenableFuture;

import apimanager.CompletionTask;

import completer.FutureSetter;

import wrappers.ResultWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {

  public static void addCallback(
      ListenableFuture future, CompletionCallback callback, Executor executor) {
    callback.getClass();
    future.addListener(new CallbackTask(future, 0, callback), executor);
  }

  /**
   * Passing true makes any failing input end the combined wait. The copy means later changes to
   * the caller's list do not affect the combined future.
   */
  public static CombinedFuture allAsList(List futures) {
    return new CombinedFuture(new ArrayList(futures), true, ExecutorProvider.direct());
  }

  public static CombinedFuture allAsListPartial(ArrayList futures) {
    return new CombinedFuture(new ArrayList(futures), false, ExecutorProvider.direct());
  }

  /**
   * The future must already be done, so the read below returns without blocking.
   */
  public static Object getDoneValue(ListenableFuture future) throws ExecutionException {
    boolean done = future.isDone();
    Preconditions.checkState("Future was expected to be done, " + future, done);
    return getUninterruptibly(future);
  }

  /**
   * Keeps calling get() through interrupts while remembering that one happened. The thread's
   * interrupt flag is restored before returning or rethrowing, so the caller still sees the
   * interrupt without the wait being cut short.
   */
  public static Object getUninterruptibly(Future future) throws ExecutionException {
    boolean interrupted = false;
    while (true) {
      Object value;
      try {
        value = future.get();
      } catch (InterruptedException e) {
        interrupted = true;
        continue;
      } catch (Throwable e) {
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
        throw e;
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
      return value;
    }
  }

  /**
   * A null value maps to the shared ImmediateFuture.NULL instance instead of a new object.
   */
  public static ImmediateFuture immediateValue(Object value) {
    if (value == null) {
      return ImmediateFuture.NULL;
    }
    return new ImmediateFuture(value, 0);
  }

  /**
   * A future that is already done is returned unchanged; only a pending one is wrapped through
   * Deferred.
   */
  public static ListenableFuture wrapIfPending(ListenableFuture future) {
    future.getClass();
    boolean done = future.isDone();
    if (done) {
      return future;
    }
    return Deferred.getFuture(new DelegatingSupplier(1, future));
  }

  public static void addCallbackWithPropagation(
      ListenableFuture future, FutureSetter setter) {
    addCallbackImpl(true, future, setter, ExecutorProvider.direct());
  }

  /**
   * All three arguments are null-checked first, so a null throws before any listener is attached.
   * The outcome then reaches the setter through a ResultWrapper callback.
   */
  public static void addCallbackImpl(
    boolean propagateCancel, ListenableFuture future, FutureSetter setter, DirectExecutor executor) {
    future.getClass();
    setter.getClass();
    executor.getClass();
    addCallback(future, new ResultWrapper(setter, 10), executor);

    if (propagateCancel) {
      setter.addListener(new CompletionTask(future, 8), ExecutorProvider.direct());
    }
  }

  public static ChainingCallback chainCallback(
      ListenableFuture future, AsyncFunction callbackFn, Executor chainExecutor) {
    ChainingCallback chainingCallback = new ChainingCallback(callbackFn, future);
    future.addListener(chainingCallback, chainExecutor);
    return chainingCallback;
  }
}
