/*
 * Packs one deferred action into a Runnable so it can be handed to an executor or a future
 * listener. Each constructor stores two objects and a selector, and run() casts those two objects
 * to whatever types the chosen branch expects. The branches cover mobile-ads startup, ad loading
 * and click handling, task continuations, billing replies, sign-in completion, listener fan-out
 * and future completion callbacks. The default branch can schedule a further CallbackTask with
 * selector 19, so initialization may finish on a pool thread under the same service lock.
 */
package futures;

import apimanager.SignInCoordinator;
import apimanager.GoogleApiManagerClient;

import clients.SignInClient;

import accounts.AccountAccessor;
import accounts.AccountAccessorConstants;
import accounts.AccountAccessorProxy;
import accounts.ResolveAccountResponse;
import accounts.ValidationUtils;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;

import work.ForegroundWorker;
import workfutures.ForegroundCallback;

import functions.ResultAcceptor;
import references.ReferenceConsumer;
import references.ReferenceHolder;
import references.SupplierSource;

import signin.SignInResultHolder;

import tasks.TaskExecutor;
import tasks.TaskHolder;
import tasks.TaskHolderOwner;
import tasks.TaskQueue;
import tasks.TaskResult;
import tasks.TaskException;

import timing.TaskRunner;
import results.ResultCallback;
import results.PendingResult;

import observers.ListenerEntry;
import connection.ConnectionResult;
import observables.ListenerSource;

import async.ListenableFuture;
import async.InitRunnable;

import app.bridge.DispatchAdapter;
import app.processing.MultiRoleHandler;

import ads.AdLoader;
import ads.RequestConfiguration;

import admanager.AdManagerView;
import admanager.AdRequestHolder;

import tagging.TaggingManager;
import menucallbacks.MenuViewHolder;
import adchecks.AdRequestChecker;

import adsclient.AdRequestConfig;
import adsclient.AdRequestFactory;
import adsclient.AdsInitializer;
import adsclient.MobileAdsSettingManager;
import adsclient.RequestConfigParcel;

import wrappers.ResultWrapper;

import adactivity.AdActivityHost;

import menus.MenuItemHolder;

import adload.AdLoadRequest;
import adload.AdLoadTask;

import actionmenu.ActionMenuHolder;
import actionmenu.MenuPresenterState;

import adsutil.AdLog;
import adsutil.AdThreadPools;

import adview.ClickTracker;
import adview.AdOverlayHost;

import workresults.WorkerSignal;

import initialization.InitCallback;

import com.google.android.gms.internal.ads.Fk;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.Hd;
import com.google.android.gms.internal.ads.J7;
import com.google.android.gms.internal.ads.Lw;
import com.google.android.gms.internal.ads.Nl;
import com.google.android.gms.internal.ads.Od;
import com.google.android.gms.internal.ads.Pa;
import com.google.android.gms.internal.ads.Tq;
import com.google.android.gms.internal.ads.V4;
import com.google.android.gms.internal.ads.V7;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.j8;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.ol;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.Q_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.y_2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

// Runnable whose run() dispatches on taskId to one of many small callback actions.
public final class CallbackTask
    implements Runnable
{
	/**
	 * Second operand of the selected branch; its type depends on taskId, for example the
	 * InitCallback in the default branch or the CompletionCallback in branch 0.
	 */
	public final Object target;
	/**
	 * First operand, also cast per branch, for example the Context in the default branch or the
	 * listened-to future in branch 0.
	 */
	public final Object payload;
	/**
	 * Selects the branch in run(). Any value without its own case, including negatives and
	 * anything above 26, runs the ads-initialization default branch.
	 */
	public final int taskId;

	/**
	 * Fixes the selector at 18, which measures the time since startTime and records it under the
	 * key cld_r on metrics. The runner argument is not stored.
	 */
	public CallbackTask(TaskRunner runner, ol metrics, Long startTime) {
		this.taskId = 18;
		this.payload = metrics;
		this.target = startTime;
	}

	/**
	 * The boolean only tells this signature apart from the three-argument one and is not stored.
	 * Note that the order here is target first, then payload.
	 */
	public CallbackTask(Object target, Object payload, int taskId, boolean marker) {
		this.taskId = taskId;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Argument order is payload, selector, target, as used by Futures.addCallback with selector 0
	 * and by the default branch with selector 19.
	 */
	public CallbackTask(Object payload, int taskId, Object target) {
		this.taskId = taskId;
		this.payload = payload;
		this.target = target;
	}

	@Override
	public void run
		()
	{
		switch (taskId) {
			default: {
				// Starts mobile-ads initialization at most once per manager. Under initLock, a
				// callback that arrives while initialization is running is queued. One that
				// arrives after it has finished is answered at once with the current status. Only
				// the first caller sets initializing and goes on.
				Context context = (Context) payload;
				InitCallback callback = (InitCallback) target;
				MobileAdsSettingManager adsManager = MobileAdsSettingManager.getInstance();
				synchronized (adsManager.initLock) {
					if (adsManager.initializing) {
						adsManager.pendingCallbacks.add(callback);
						return;
					}
					if (adsManager.initialized) {
						callback.onInitialized(adsManager.getStatus());
						return;
					}
					adsManager.initializing = true;
					adsManager.pendingCallbacks.add(callback);
				}
				// A null context throws here, after initializing has already been set and the
				// callback queued under initLock.
				if (context == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				// Service setup runs under serviceLock, the same lock branch 19 takes, so a
				// scheduled branch-19 task waits until this block has been left.
				synchronized (adsManager.serviceLock) {
					try {
						adsManager.initializeService(context);
						adsManager.service.setInitializationListener(new Nl(adsManager, 1));
						adsManager.service.setAdapterCreator(new Pa());
						RequestConfiguration requestConfig = adsManager.requestConfiguration;
						// The configuration parcel is sent only when either setting differs from
						// -1. A RemoteException here is logged without stopping the rest of setup.
						if (requestConfig.firstSetting != -1 || requestConfig.secondSetting != -1) {
							try {
								adsManager.service.setRequestConfiguration(new RequestConfigParcel(requestConfig));
							} catch (RemoteException e) {
								AdLog.logWarning("Unable to set request configuration parcel.", e);
							}
						}
					} catch (RemoteException e) {
						// A failure anywhere in service setup is logged, and execution still
						// continues below to choose the thread that initializes.
						AdLog.logCritical("MobileAdsSettingManager initialization failed", e);
					}
					H7.a(context);
					// Three paths are checked in order. The first flag pair hands initialization
					// to initExecutor as a selector-19 CallbackTask. The second hands it to
					// backgroundExecutor through InitRunnable. Otherwise initialize runs on this
					// thread while serviceLock is still held.
					if (((Boolean) j8.a.s()).booleanValue()
						&& ((Boolean) AdsInitializer.instance.flags
								.a(H7.Ra)).booleanValue()) {
						AdLog.logInfo("Initializing on bg thread");
						AdThreadPools.initExecutor.execute(new CallbackTask(
								adsManager, 19, context));
					} else if (((Boolean) j8.b.s()).booleanValue()
							   && ((Boolean) AdsInitializer.instance.flags
									   .a(H7.Ra)).booleanValue()) {
						AdThreadPools.backgroundExecutor.execute(
							new InitRunnable(adsManager, 19, context));
					} else {
						AdLog.logInfo("Initializing on calling thread");
						adsManager.initialize(context);
					}
				}
				return;
			}
			case 26:
				((ResultAcceptor) payload).accept(target);
				return;
			// Runs the script string in the click tracker's web view, passing null so that no
			// callback receives the script's result.
			case 25:
				Object tracker = ((V7) payload).c;
				String script = (String) target;
				((ClickTracker) tracker).webView.evaluateJavascript(script, null);
				return;
			// Parses the URL string, lets a processor rewrite it with the ad format and web view,
			// then opens the result through the overlay. signalProcessor is used only when the
			// flag is on and it is non-null; otherwise clickProcessor is used. If the rewrite
			// throws V4, the error is logged and reported, and the Uri as parsed is still opened.
			case 24:
				Uri uri1 = Uri.parse((String) target);
				try {
					if (((Boolean) AdsInitializer.instance.flags.a(H7.Ib))
							.booleanValue()) {
						Tq sk = ((ClickTracker) payload).signalProcessor;
						if (sk != null) {
							uri1 = sk.a(uri1,
									((ClickTracker) payload).adFormat,
									((ClickTracker) payload).webView, null);
						} else {
							uri1 = ((ClickTracker)payload).clickProcessor.a(uri1, ((ClickTracker)payload).adFormat, ((ClickTracker)payload).webView, null);
						}
					} else {
						uri1 = ((ClickTracker)payload).clickProcessor.a(uri1, ((ClickTracker)payload).adFormat, ((ClickTracker)payload).webView, null);
					}
				} catch (V4 e2) {
					AdLog.logError("Failed to append the click signal to URL: ", e2);
					TaggingManager.instance.errorReporter.report("TaggingLibraryJsInterface.recordClick", e2);
				}
				((ClickTracker)payload).overlay.openUrl(uri1.toString(), null, null);
				return;
			// Only element 0 of the array is used, and a null element does nothing. The message
			// built from it is added with addFirst while holding the queue's monitor, so other
			// threads using that monitor see a consistent deque.
			case 23:
				Fk frame = ((Fk[]) target)[0];
				if (frame != null) {
					br queue = ((AdOverlayHost)payload).queue;
					Lw message = J7.v0(frame);
					synchronized (queue) {
						queue.a.addFirst(message);
					}
				}
				return;
			// Shows the pending menu popup only if its anchor view is attached to a window, which
			// a non-null window token indicates. A state that is already showing is simply
			// recorded as open. A hidden state is shown at offset 0,0 only when it has a popup.
			// pendingState is cleared in every case, whether or not anything was shown.
			case 22: {
				ActionMenuHolder holder = (ActionMenuHolder) target;
				MenuItemHolder menuitemholder = holder.menuItem;
				if (menuitemholder != null) {
					MenuViewHolder menuView = menuitemholder.menuView;
					if (menuView != null) {
						((ActionMenuView)menuView.view).getClass();
					}
				}
				View view = holder.anchorView;
				if (view != null && view.getWindowToken() != null) {
					MenuPresenterState state = (MenuPresenterState) payload;
					if (!state.isShowing()) {
						if (state.popup != null) {
							state.show(0, 0, false, false);
							holder.openState = state;
						}
					} else {
						holder.openState = state;
					}
				}
				holder.pendingState = null;
				return;
			}
			// Runs the checker on the request's context, ad unit and parameters. A failed check
			// passes the same three values to handleUnavailable and schedules nothing. A passed
			// check wraps the request in an AdLoadTask and gives it to the executor held in
			// target.
			case 21:
				TaggingManager taggingManager = TaggingManager.instance;
				AdRequestChecker checker = taggingManager.checker;
				AdLoadRequest request = (AdLoadRequest) payload;
				if (!checker.check(request.context, request.adUnitId, request.adParams)) {
					taggingManager.checker.handleUnavailable(request.context, request.adUnitId, request.adParams);
				} else {
					AdLoadTask task = new AdLoadTask((AdLoadRequest)payload, 3);
					((Od) target).execute(task);
				}
				return;
			case 20:
				AdActivityHost api = (AdActivityHost) ((Hd) payload).c;
				api.activity.getWindow().setBackgroundDrawable((BitmapDrawable) target);
				return;
			// Second half of the initialization scheduled by the default branch. It takes
			// serviceLock again on the pool thread, so it blocks until the scheduling thread has
			// left its own synchronized block.
			case 19: {
				MobileAdsSettingManager settingManager = (MobileAdsSettingManager) payload;
				Context context = (Context) target;
				synchronized (settingManager.serviceLock) {
					settingManager.initialize(context);
				}
				return;
			}
			// Records the time elapsed since the stored start, in the milliseconds returned by
			// elapsedRealtime. For example, a start of 5000 and a current reading of 5350 gives
			// 350. The start value must also come from elapsedRealtime for this difference to mean
			// anything.
			case 18:
				TaggingManager.instance.clock.getClass();
				long delta = SystemClock.elapsedRealtime() - (Long) target;
				TaskRunner.record(
					(ol) payload, "cld_r", delta);
				return;
			// Loads the holder's request through the view's loader. An IllegalStateException is
			// reported against the view's context instead of propagating to the executor.
			case 17:
				AdRequestHolder requestHolder = (AdRequestHolder) target;
				try {
					((AdManagerView)payload).loader.loadAd(requestHolder.request);
				} catch (IllegalStateException e3) {
					jc.b(((AdManagerView)payload).getContext())
						.a("AdManagerAdView.loadAd", e3);
				}
				return;
			// Builds the request from the loader's context and the config, then sends it to the
			// loader's service. A RemoteException is only logged.
			case 16:
				AdRequestConfig req = (AdRequestConfig) target;
				try {
					((AdLoader)payload).service.loadAd(
						AdRequestFactory.create(((AdLoader)payload).context, req));
				} catch (RemoteException e4) {
					AdLog.logWarning("Failed to load ad.", e4);
				}
				return;
			// Copies the finished result into the holder's destination while holding the owner's
			// lock. When no holder is set, the result is dropped.
			case 15: {
				TaskHolderOwner owner = (TaskHolderOwner) target;
				synchronized (owner.lock) {
					TaskHolder taskHolder = owner.holder;
					if (taskHolder != null) {
						Object value = ((TaskResult) payload).getResult();
						((TaskResult) taskHolder.destination).setResult(value);
					}
				}
				return;
			}
			// Passes the finished result to the destination queue while holding the holder's
			// continuation monitor.
			case 14:
				synchronized (((TaskHolder)target).continuation) {
					((TaskQueue) ((TaskHolder)target).destination).onComplete((TaskResult) payload);
				}
				return;
			// Continuation step. A cancelled source cancels the destination without running the
			// continuation. Otherwise the continuation's return value becomes the destination's
			// result. A TaskException whose cause is an Exception is unwrapped, so the destination
			// sees that cause; any other caught exception is stored as it is.
			case 13:
				if (((TaskResult)payload).cancelled) {
					((TaskResult)((TaskHolder)target).destination).setCancelled();
				} else {
					Object result;
					try {
						result = ((TaskExecutor)((TaskHolder)target).continuation).execute((TaskResult)payload);
					} catch (TaskException e)  {
						if (e.getCause() instanceof Exception) {
							((TaskResult)((TaskHolder)target).destination).setException((Exception)e.getCause());
						} else {
							((TaskResult)((TaskHolder)target).destination).setException(e);
						}
						return;
					} catch (Exception e) {
						((TaskResult)((TaskHolder)target).destination).setException(e);
						return;
					}
					((TaskResult)((TaskHolder)target).destination).setResult(result);
				}
				return;
			// Pulls a result from the supplier and delivers it to the callback on whichever thread
			// runs this task.
			case 12:
				PendingResult pendingResult =
					((SupplierSource)target).supply();
				((ResultCallback)payload).onResult(pendingResult);
				return;
			// The getClass call throws NullPointerException before anything is wrapped if the
			// holder has no reference.
			case 11:
				AtomicReference reference =
					((ReferenceHolder)payload).reference;
				reference.getClass();
				ResultWrapper wrapper =
					new ResultWrapper(reference, 15);
				MultiRoleHandler handler =
					new MultiRoleHandler(24);
				((ReferenceConsumer)target)
					.consume(wrapper, handler);
				return;
			// Branches 10, 9, 7 and 5 all answer a billing request with
			// BillingResults.DEFAULT_RESULT. Branches 9, 7 and 5 first log a failure with code 24
			// and differing second codes (3, 11, 9). Each branch replies through a different
			// DispatchAdapter method.
			case 10:
				BillingClientImpl billingClient =
					(BillingClientImpl) payload;
				billingClient.getClass();
				BillingResult billResult =
					BillingResults.DEFAULT_RESULT;
				billingClient.deliverFailure((DispatchAdapter)target, billResult, 24, null);
				return;
			case 9:
				BillingClientImpl billingClient5 =
					(BillingClientImpl) payload;
				billingClient5.getClass();
				BillingResult billResult5 =
					BillingResults.DEFAULT_RESULT;
				billingClient5.logFailure(24, 3, billResult5);
				((DispatchAdapter)target).sendResult(billResult5);
				return;
			// Forwards the given result to the broadcast manager's listener with a null second
			// argument. When no listener is set, the branch only logs.
			case 8:
				BillingClientImpl billingClient2 =
					(BillingClientImpl) payload;
				BillingResult billResult2 =
					(BillingResult) target;
				ResultWrapper callbackWrapper =
					((ResultWrapper)billingClient2.broadcastManager.listener);
				if (callbackWrapper != null) {
					((ResultWrapper)billingClient2.broadcastManager
						.listener).onResult(billResult2, null);
				} else {
					n0_2.g("BillingClient",
						"No valid listener is set in BroadcastManager");
				}
				return;
			case 7:
				BillingClientImpl billingClient3 =
					(BillingClientImpl) payload;
				billingClient3.getClass();
				BillingResult billResult3 =
					BillingResults.DEFAULT_RESULT;
				billingClient3.logFailure(24, 11, billResult3);
				((DispatchAdapter)target).sendPurchaseHistory(billResult3, null);
				return;
			// Timeout guard. If the future is neither done nor cancelled, it is cancelled with
			// interruption and the optional timeout callback runs. Otherwise neither happens.
			case 6:
				Future promise = (Future) payload;
				if (!promise.isDone() && !promise.isCancelled()) {
					promise.cancel(true);
					n0_2.g("BillingClient",
						"Async task is taking too long, cancel it!");
					Runnable timeoutCallback = (Runnable) target;
					if (timeoutCallback != null) {
						timeoutCallback.run();
					}
				}
				return;
			case 5:
				BillingClientImpl billingClient4 =
					(BillingClientImpl) payload;
				billingClient4.getClass();
				BillingResult billResult4 =
					BillingResults.DEFAULT_RESULT;
				billingClient4.logFailure(24, 9, billResult4);
				y_2 productDetailsList =
					B_2.Y
				;
				Q_2 productDetails =
					Q_2.d0
				;
				((DispatchAdapter)target)
					.sendPurchases(billResult4, productDetails);
				return;
			// Under f0's monitor, g0 decides the outcome: when g0 is true, h0 is given a new
			// WorkerSignal; otherwise h0 is tied to the payload future.
			case 4:
				ConstraintTrackingWorker ctw =
					(ConstraintTrackingWorker) target;
				synchronized (ctw.f0) {
					if (ctw.g0) {
						ctw.h0.set(new WorkerSignal());
					} else {
						ctw.h0.setFuture((ListenableFuture) payload);
					}
				}
				return;
			// Starts the worker's asynchronous foreground-info request and hands the resulting
			// future to the callback, which receives the future rather than a finished value.
			case 3:
				ForegroundWorker fw = (ForegroundWorker) target;
				ListenableFuture foregroundJob =
					fw.worker.getForegroundInfoAsync();
				((ForegroundCallback) payload).setFuture(foregroundJob);
				return;
			// Finishes a sign-in attempt. A nonzero outer error code fails the client with that
			// result. Otherwise the resolve response must be non-null, and its own error code
			// decides between failing with it and installing the account accessor and scopes.
			// Every path ends by completing coordinator.completion.
			case 2:
				SignInResultHolder signInResult =
					(SignInResultHolder) payload;
				SignInCoordinator coordinator =
					(SignInCoordinator) target;
				if (signInResult.connectionResult.errorCode == 0) {
					ResolveAccountResponse resolveResp =
						signInResult.resolveResponse;
					ValidationUtils.checkNotNull(resolveResp);
					ConnectionResult userError =
						resolveResp.connectionResult;
					if (userError.errorCode == 0) {
						GoogleApiManagerClient apiManager2 =
							coordinator.apiClient;
						IBinder accountBinder =
							resolveResp.accountAccessorBinder;
						AccountAccessor acc3 = null;
						// A binder living in this process yields its local AccountAccessor
						// directly; any other binder is wrapped in a proxy with the same
						// descriptor. A null binder leaves acc3 null, which leads to the failure
						// path below with error code 4.
						if (accountBinder != null) {
							int interfaceId =
								AccountAccessorConstants.VERSION;
							String descriptor =
								"com.google.android.gms.common.internal.IAccountAccessor";
							IInterface localReg =
								accountBinder.queryLocalInterface(descriptor);
							if (localReg instanceof AccountAccessor) {
								acc3 = (AccountAccessor)localReg;
							} else {
								byte returnType = 1;
								acc3 = new AccountAccessorProxy(
										accountBinder, descriptor, returnType);
							}
						}
						Set scopeSet =
							coordinator.scopes;
						apiManager2.getClass();
						// The accessor and scopes are stored even when the client is not
						// connected, but the remote service is requested only if it is already
						// connected.
						if (acc3 != null && scopeSet != null) {
							apiManager2.accountAccessor = acc3;
							apiManager2.scopes = scopeSet;
							if (apiManager2.connected) {
								((SignInClient)apiManager2.signInClient)
									.getRemoteService(acc3, scopeSet);
							}
						} else {
							Log.wtf("GoogleApiManager",
								"Received null response from onSignInSuccess",
								new Exception());
							apiManager2.fail(new ConnectionResult(4));
						}
					} else {
						Log.wtf("SignInCoordinator",
							"Sign-in succeeded with resolve account failure: ".concat(String.valueOf(userError)),
							new Exception());
						coordinator.apiClient.fail(userError);
					}
				} else {
					coordinator.apiClient.fail(signInResult.connectionResult);
				}
				coordinator.completion.complete();
				return;
			// Each entry caches source.value and is then dispatched with it. The value is re-read
			// for every entry, so a change made during one dispatch is seen by the entries after
			// it.
			case 1: {
				ArrayList listeners = (ArrayList) payload;
				ListenerSource source = (ListenerSource) target;
				for (int idx = 0; idx < listeners.size(); idx++) {
					ListenerEntry listenerEntry =
						(ListenerEntry)listeners.get(idx);
					Object cachedValue =
						source.value;
					listenerEntry.cachedValue = cachedValue;
					listenerEntry.dispatch(listenerEntry.listener, cachedValue);
				}
				return;
			}
			// Completion callback used by Futures.addCallback, which requires the future to be
			// done. An ExecutionException is unwrapped to its cause when it has one.
			// RuntimeExceptions, including a not-done precondition failure, and Errors go to
			// onFailure unchanged. A value is passed to onSuccess only when no exception was
			// raised.
			case 0:
				CompletionCallback rcb = (CompletionCallback) target;
				Object doneValue;
				try {
					doneValue =
						Futures.getDoneValue((ListenableFuture) payload);
				} catch (ExecutionException ex4) {
					Throwable cause =
						ex4.getCause();
					if (cause == null) {
						rcb.onFailure(ex4);
						return;
					}
					rcb.onFailure(cause);
					return;
				} catch (RuntimeException e5) {
					rcb.onFailure(e5);
					return;
				} catch (Error err) {
					rcb.onFailure(err);
					return;
				}
				rcb.onSuccess(doneValue);
				return;
		}
	}

	@Override
	public String toString
		()
	{
		// Only selector 0 gets its own description, the class name joined to its callback with a
		// comma; every other selector uses Object's default.
		switch (taskId) {
			case 0:
			    String callbackName =
					CallbackTask.class.getSimpleName();
				CompletionCallback callback = (CompletionCallback) target;
				return callbackName + "," + callback;
		}
		return super.toString();
	}
}
