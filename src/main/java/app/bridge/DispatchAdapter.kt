/*
 * Adapts one target object, held in dispatch, to several callback interfaces, and uses
 * requestClass to choose the operation wherever an interface method has more than one case. It
 * handles camera registry shutdown and completer hand-off, image-available events, SQLite upkeep
 * of dropped-event metrics, a gzip-compressed JSON POST over HttpURLConnection, billing results
 * sent to a ResultSink, and platform-channel messages and replies. Each method casts dispatch to
 * the type its case expects, so a requestClass paired with the wrong kind of object throws
 * ClassCastException. The adapter keeps no state besides its two constructor fields. In
 * attachCompleter, case 11 builds a second adapter with code 20, and that adapter's
 * attachCompleter later stores the completer on the registry.
 */
package app.bridge

import analysis.FrameProcessor
import android.database.sqlite.SQLiteDatabase
import android.net.http.SslError
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.WebStorage
import async.ObservableFuture
import billing.BillingOutcome
import callbacks.CompletionCallback
import camera.CameraSystem
import camera.CameraTask
import camera.CaptureError
import camera.CommonUtils
import camera.ImageFrame
import camera.ImageReaderForwarder
import cameracore.CursorFunction
import cameracore.HttpResult
import cameracore.ImageAvailableListener
import cameracore.ImageSource
import cameracore.ManagedCamera
import capture.CaptureFailure
import capture.CaptureRequest
import channel.ReplySink
import channels.ChannelErrors
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.android.gms.internal.ads.nd
import concurrent.FutureCompleter
import concurrent.FutureResolver
import concurrent.ResolvableFuture
import encoders.EncodingException
import errors.ErrorReplies
import eventstore.EventStore
import eventstore.TransactionStep
import executors.CameraExecutors
import fetching.FetchTask
import futureops.AsyncTransform
import futureops.ImmediateResult
import futures.FutureAdapter
import futures.FutureFunction
import json.JsonEncoderSettings
import json.JsonStreamEncoder
import messaging.MessageHandler
import messaging.ReplyListener
import metrics.MetricsSnapshot
import pigeon.PigeonUtils
import registry.CameraRegistry
import results.ResultSink
import scheduling.MetricsUploader
import surface.SettableFutureHolder
import surface.SurfaceOutputHandle
import sync.GuardedBlock
import transport.HttpRequest
import transport.LogResponse
import transport.TransportBackend
import views.ViewMatcher
import webview.NamedRegisteredObject
import webview.ProxyApi
import webview.ProxyError
import webview.RegisteredObject
import webview.SslErrorType
import webview.StorageProxyApi
import webview.StrongReferenceRemoval
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// requestClass selects which of the bundled operations this instance performs on dispatch.
class DispatchAdapter(@JvmField val dispatch: Any?, @JvmField val requestClass: Int) :
	MessageHandler, FutureResolver, ImageAvailableListener, ReplyListener, GuardedBlock, AsyncTransform, ViewMatcher {

	/**
	 * Reached through attachCompleter case 20. It stores the completer on the registry under the
	 * registry's own lock, the same lock case 11 holds while it creates the deinit future, and
	 * returns a fixed label string as attachCompleter's result.
	 */
	private fun setDeinitCallback(completer: FutureCompleter): Any {
		val repository = dispatch as CameraRegistry
		synchronized(repository.lock) {
			repository.deinitCompleter = completer
			return "CameraRepository-deinit"
		}
	}

	/**
	 * Case 12 counts the image and then forwards the source. Any other code pulls the latest frame
	 * for the FrameProcessor. A missing frame or an IllegalStateException turns into a
	 * CaptureFailure for the pending request, and is dropped silently when no request is pending.
	 */
	override fun onImageAvailable(source: ImageSource) {
		when (this.requestClass) {
			12 -> {
				val forwarder = dispatch as ImageReaderForwarder
				synchronized(forwarder.lock) {
					// imageCount is only changed while forwarder.lock is held, so concurrent
					// increments that take the same lock are not lost.
					forwarder.imageCount++
				}
				// handleImage is called after the synchronized block ends, so it does not run
				// while holding forwarder.lock.
				forwarder.handleImage(source)
			}

			else -> {
				val processor = dispatch as FrameProcessor
				try {
					// A null result is handled as a failure below instead of being passed to
					// processImage.
					val image: ImageFrame? = source.acquireLatestImage()
					if (image != null) {
						processor.processImage(image)
					} else {
						// No frame was available, so the request waiting for one fails with a
						// CaptureError that has no cause.
						val request = processor.pendingRequest as CaptureRequest?
						if (request != null) {
							val error = CaptureError("Failed to acquire latest image", null)
							processor.postResult(CaptureFailure(request.requestId, error))
						}
					}
				} catch (e: IllegalStateException) {
					// Same failure path as the null case, except the caught exception is attached
					// as the cause.
					val request = processor.pendingRequest as CaptureRequest?
					if (request != null) {
						val error = CaptureError("Failed to acquire latest image", e)
						processor.postResult(CaptureFailure(request.requestId, error))
					}
				}
			}
		}
	}

	/**
	 * Pure delegation: the input goes to the wrapped FutureFunction and its result is cast to
	 * ObservableFuture.
	 */
	override fun apply(input: Any?): ObservableFuture {
		return (this.dispatch as FutureFunction).transform(input) as ObservableFuture
	}

	/**
	 * Returns true as soon as any class in the array accepts the view, and isInstance also matches
	 * subclasses. An empty array gives false.
	 */
	override fun matches(view: View): Boolean {
		val classes = this.dispatch as Array<Class<*>>
		for (viewClass in classes) {
			if (viewClass.isInstance(view)) {
				return true
			}
		}
		return false
	}

	/**
	 * Three EventStore operations chosen by requestClass. Case 27 reads the dropped-event counts,
	 * case 28 runs a transaction step with an age cutoff, and the default clears the counts and
	 * stamps the upload time.
	 */
	override fun execute(): Any? {
		when (this.requestClass) {
			27 -> {
				val store = dispatch as EventStore
				val metricsMarker: Int = MetricsSnapshot.marker
				val builder = nd(4, false)
				builder.Y = null
				builder.Z = ArrayList<Any?>()
				builder.c0 = null
				builder.d0 = ""
				// This map, the store and the builder go to the cursor function, which consumes
				// the query rows.
				val metricsBySource = HashMap<Any?, Any?>()
				val database: SQLiteDatabase = store.getDatabase()
				database.beginTransaction()
				try {
					// The query has no placeholders, so an empty argument array is passed.
					val metrics = EventStore.tryWithCursor(
						database.rawQuery(
							"SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
							arrayOf<String>()
						), CursorFunction(store, metricsBySource, builder, 7)
					) as MetricsSnapshot
					// setTransactionSuccessful must run before the finally block's endTransaction.
					// If tryWithCursor throws, this line is skipped and SQLite rolls the
					// transaction back.
					database.setTransactionSuccessful()
					return metrics
				} finally {
					database.endTransaction()
				}
			}

			28 -> {
				val store = dispatch as EventStore
				// Example: a clock time of 1000000 and a maxEventAge of 600000 give a cutoff of
				// 400000. The cutoff is handed to TransactionStep code 0, and the Int result of
				// the transaction is returned.
				val cutoff: Long = store.clock.getTime() - store.config.maxEventAge
				return store.inTransaction(TransactionStep(store, cutoff, 0)) as Int
			}

			else -> {
				// The default case reaches the store through the MetricsUploader and returns null.
				val store: EventStore = (dispatch as MetricsUploader).eventStore
				val database: SQLiteDatabase = store.getDatabase()
				database.beginTransaction()
				try {
					// The delete and the timestamp update share one transaction, so either both
					// take effect or, if either throws, neither does.
					database.compileStatement("DELETE FROM log_event_dropped").execute()
					database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
						.execute()
					database.setTransactionSuccessful()
				} finally {
					database.endTransaction()
				}
				return null
			}
		}
	}

	/**
	 * POSTs the request body as gzip-compressed JSON and maps the outcome to an HttpResult.
	 * Connection failures become 500 and encoding or other write failures become 400. A 301, 302
	 * or 307 returns the Location URL, a 200 returns the parsed wait time, and any other status
	 * returns just its code.
	 */
	@Throws(IOException::class)
	fun send(input: Any?): HttpResult {
		val request = input as HttpRequest
		val backend = dispatch as TransportBackend
		val url: URL = request.url
		val tag = CommonUtils.tagFor("CctTransportBackend")
		// The isLoggable check skips String.format when INFO logging is off for this tag.
		if (Log.isLoggable(tag, Log.INFO)) {
			Log.i(tag, String.format("Making request to: %s", url))
		}

		val connection = request.url.openConnection() as HttpURLConnection
		// The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
		connection.setConnectTimeout(30000)
		connection.setReadTimeout(backend.readTimeout)
		connection.setDoOutput(true)
		// Redirects are not followed automatically, so 301, 302 and 307 reach the branch at the
		// end and are returned with their Location.
		connection.setInstanceFollowRedirects(false)
		connection.setRequestMethod("POST")
		connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
		// These headers match the gzip JSON body written below. Accept-Encoding allows a gzip
		// response, which is unwrapped only when the server's Content-Encoding says gzip.
		connection.setRequestProperty("Content-Encoding", "gzip")
		connection.setRequestProperty("Content-Type", "application/json")
		connection.setRequestProperty("Accept-Encoding", "gzip")
		val apiKey: String? = request.apiKey
		// The API key header is sent only when the request carries a key.
		if (apiKey != null) {
			connection.setRequestProperty("X-Goog-Api-Key", apiKey)
		}

		try {
			// The JSON encoder writes into a BufferedWriter that is never closed itself. The
			// explicit flush pushes its buffered text into the GZIP stream before use closes that
			// stream and writes the gzip trailer.
			connection.getOutputStream().use { outputStream ->
				GZIPOutputStream(outputStream).use { stream ->
					val writer = BufferedWriter(OutputStreamWriter(stream))
					val settings = backend.encoder.config as JsonEncoderSettings
					val jsonEncoder = JsonStreamEncoder(
						writer, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues
					)
					jsonEncoder.add(request.body)
					jsonEncoder.finish()
					jsonEncoder.out.flush()
				}
			}
		} catch (e: ConnectException) {
			// ConnectException and UnknownHostException are subclasses of IOException, so their
			// catches must stay ahead of the generic IOException catch, or they would be reported
			// as 400.
			CommonUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
			return HttpResult(500, null, 0L)
		} catch (e: UnknownHostException) {
			CommonUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
			return HttpResult(500, null, 0L)
		} catch (e: EncodingException) {
			CommonUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
			return HttpResult(400, null, 0L)
		} catch (e: IOException) {
			// Any other IOException raised while opening or writing the body is also reported as
			// 400.
			CommonUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
			return HttpResult(400, null, 0L)
		}

		// This call waits for the server's status line after the body has been sent.
		val responseCode: Int = connection.getResponseCode()
		val statusTag = CommonUtils.tagFor("CctTransportBackend")
		if (Log.isLoggable(statusTag, Log.INFO)) {
			Log.i(statusTag, String.format("Status Code: %d", responseCode))
		}
		CommonUtils.logDebug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
		CommonUtils.logDebug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
		// Non-redirect statuses are handled here. For example, a 503 returns HttpResult(503, null,
		// 0), and only 200 reads the body.
		if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
			if (responseCode != 200) {
				return HttpResult(responseCode, null, 0L)
			}
			val inputStream: InputStream = connection.getInputStream()
			inputStream.use {
				val stream: InputStream =
					if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
				stream.use {
					val nextRequestMillis: Long =
						LogResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
					return HttpResult(responseCode, null, nextRequestMillis)
				}
			}
		}

		// Only 301, 302 and 307 reach this line, and the result carries the Location header as a
		// URL with a zero wait.
		return HttpResult(responseCode, URL(connection.getHeaderField("Location")), 0L)
	}

	fun sendResult(result: BillingOutcome) {
		// The billing outcome is converted once and sent to the ResultSink unchanged.
		val resultData: BillingResultData = android.support.v4.media.session.Translator.fromBillingResult(result)
		(this.dispatch as ResultSink).success(resultData)
	}

	fun sendResultWithEmptyText(result: BillingOutcome) {
		val resultData: BillingResultData = android.support.v4.media.session.Translator.fromBillingResult(result)
		// Same as sendResult, except the converted outcome is wrapped in a reply whose text is set
		// to an empty string.
		val response = ResultStringReply()
		response.billingResult = resultData
		response.text = ""
		(this.dispatch as ResultSink).success(response)
	}

	/**
	 * Each case reads its arguments from a list message and sends exactly one reply built from a
	 * wrapped null on success or from the Throwable on failure. Casts made before a try block
	 * throw instead of replying.
	 */
	override fun onMessage(message: Any?, callback: ReplySink) {
		when (this.requestClass) {
			14 -> {
				val api = this.dispatch as ProxyApi
				val identifier: Long = (message as List<Any?>)[0] as Long
				val wrapped: List<Any?> = try {
					// The new object is registered under the identifier the caller supplied in the
					// first argument.
					api.registrar.instanceRegistry.addInstance(identifier, RegisteredObject(api))
					PigeonUtils.wrapResult(null)
				} catch (e: Throwable) {
					ErrorReplies.wrapError(e)
				}
				callback.reply(wrapped)
			}

			15 -> {
				val api = this.dispatch as ProxyApi
				val args = message as List<Any?>
				val identifier: Long = args[0] as Long
				val name: String = args[1] as String
				val wrapped: List<Any?> = try {
					// The second argument is a name that is stored with the api in the registered
					// object.
					api.registrar.instanceRegistry.addInstance(identifier, NamedRegisteredObject(name, api))
					PigeonUtils.wrapResult(null)
				} catch (e: Throwable) {
					ErrorReplies.wrapError(e)
				}
				callback.reply(wrapped)
			}

			16 -> {
				val args = message as List<Any?>
				val sslError: SslError = args[0] as SslError
				val errorType: SslErrorType = args[1] as SslErrorType
				val wrapped: List<Any?> = try {
					// Maps the error type to the matching SslError constant.
					val nativeError: Int = when (errorType.ordinal) {
						0 -> SslError.SSL_DATE_INVALID
						1 -> SslError.SSL_EXPIRED
						2 -> SslError.SSL_IDMISMATCH
						3 -> SslError.SSL_INVALID
						4 -> SslError.SSL_NOTYETVALID
						5 -> SslError.SSL_UNTRUSTED
						// This throw is caught just below, so ordinal 6 produces an error reply
						// instead of crashing the handler.
						6 -> throw IllegalArgumentException("$errorType doesn't represent a native value.")
						else -> -1
					}
					PigeonUtils.wrapResult(sslError.hasError(nativeError))
				} catch (e: Throwable) {
					ErrorReplies.wrapError(e)
				}
				callback.reply(wrapped)
			}

			else -> {
				val api = this.dispatch as StorageProxyApi
				val identifier: Long = (message as List<Any?>)[0] as Long
				val wrapped: List<Any?> = try {
					// The default case registers the process-wide WebStorage instance under the
					// given identifier.
					api.registrar.instanceRegistry.addInstance(identifier, WebStorage.getInstance())
					PigeonUtils.wrapResult(null)
				} catch (e: Throwable) {
					ErrorReplies.wrapError(e)
				}
				callback.reply(wrapped)
			}
		}
	}

	/**
	 * Cases 0 to 2 differ only in the channel name used in their connection error. A list with
	 * more than one element is read as [code, message, details] and fails the callback, while a
	 * shorter list counts as success and does nothing. A result that is not a list, such as null,
	 * fails the callback with a connection error.
	 */
	override fun reply(result: Any?) {
		when (this.requestClass) {
			0 -> {
				val isList: Boolean = result is List<*>
				val callback: CompletionCallback = this.dispatch as CompletionCallback
				if (isList) {
					val list: List<Any?> = result as List<Any?>
					if (list.size > 1) {
						val code: String? = list[0] as String?
						val errorMessage: String? = list[1] as String?
						val details: Any? = list[2]
						// The details come from the third element, and the error code and message
						// from the first two.
						callback.fail(CallbackError(details, code, errorMessage))
					}
				} else {
					callback.fail(ChannelErrors.connectionError("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onBillingServiceDisconnected"))
				}
			}

			1 -> {
				val isList: Boolean = result is List<*>
				val callback: CompletionCallback = this.dispatch as CompletionCallback
				if (isList) {
					val list: List<Any?> = result as List<Any?>
					if (list.size > 1) {
						val code: String? = list[0] as String?
						val errorMessage: String? = list[1] as String?
						val details: Any? = list[2]
						callback.fail(CallbackError(details, code, errorMessage))
					}
				} else {
					callback.fail(ChannelErrors.connectionError("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated"))
				}
			}

			2 -> {
				val isList: Boolean = result is List<*>
				val callback: CompletionCallback = this.dispatch as CompletionCallback
				if (isList) {
					val list: List<Any?> = result as List<Any?>
					if (list.size > 1) {
						val code: String? = list[0] as String?
						val errorMessage: String? = list[1] as String?
						val details: Any? = list[2]
						callback.fail(CallbackError(details, code, errorMessage))
					}
				} else {
					callback.fail(ChannelErrors.connectionError("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"))
				}
			}

			else -> {
				val isList: Boolean = result is List<*>
				// The identifier is read up front so that both failure paths can log it.
				val identifier: Long = (this.dispatch as StrongReferenceRemoval).identifier
				if (isList) {
					val list: List<Any?> = result as List<Any?>
					if (list.size > 1) {
						val code: String = list[0] as String
						val errorMessage: String = list[1] as String
						val details: String? = list[2] as String?
						CommonUtils.failureOf(ProxyError(code, errorMessage, details))
						// A remote error reply is recorded only in this log entry, which names the
						// identifier whose strong reference was not removed.
						Log.e(
							"PigeonProxyApiRegistrar",
							"Failed to remove Dart strong reference with identifier: $identifier"
						)
					}
				} else {
					CommonUtils.failureOf(
						ProxyError(
							"channel-error",
							"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
							""
						)
					)
					// A non-list reply means the channel could not be reached, and it is logged
					// the same way as a remote error.
					Log.e(
						"PigeonProxyApiRegistrar",
						"Failed to remove Dart strong reference with identifier: $identifier"
					)
				}
			}
		}
	}

	fun sendResultWithEmptyDetails(result: BillingOutcome) {
		val resultData: BillingResultData = android.support.v4.media.session.Translator.fromBillingResult(result)
		// Same as sendResult, except the converted outcome is wrapped with details set to an empty
		// string.
		val response = ResultDetailsReply()
		response.billingResult = resultData
		response.details = ""
		(this.dispatch as ResultSink).success(response)
	}

	/**
	 * Converts each purchase-history record into a PurchaseHistoryItem and sends them all in one
	 * reply, and a null record list becomes an empty list. A record missing originalJson,
	 * purchaseToken or signature throws IllegalStateException, which ends the whole call before
	 * anything reaches the ResultSink.
	 */
	fun sendPurchaseHistory(result: BillingOutcome, records: ArrayList<PurchaseHistoryRecord>?) {
		val resultData: BillingResultData = android.support.v4.media.session.Translator.fromBillingResult(result)
		val purchases: List<Any?>?
		if (records == null) {
			purchases = Collections.emptyList<Any?>()
		} else {
			val converted = ArrayList<Any?>()
			for (record in records) {
				val purchaseTime: Long = record.purchaseTime
				val purchaseToken: String? = record.purchaseToken
				// The product ids are copied into a new ArrayList instead of sharing the record's
				// list.
				val productIds = ArrayList<String>(record.products)
				val developerPayload: String? = record.developerPayload
				// Quantity is widened to Long to fit the item's field.
				val quantity: Long = record.quantity.toLong()
				val item = PurchaseHistoryItem()
				item.quantity = quantity
				item.purchaseTime = purchaseTime
				item.developerPayload = developerPayload
				val originalJson: String? = record.originalJson
				if (originalJson == null) {
					throw IllegalStateException("Nonnull field \"originalJson\" is null.")
				}
				item.originalJson = originalJson
				if (purchaseToken == null) {
					throw IllegalStateException("Nonnull field \"purchaseToken\" is null.")
				}
				item.purchaseToken = purchaseToken
				val signature: String? = record.signature
				if (signature == null) {
					throw IllegalStateException("Nonnull field \"signature\" is null.")
				}
				item.signature = signature
				item.products = productIds
				converted.add(item)
			}
			purchases = converted
		}
		val response = PurchaseHistoryReply()
		response.billingResult = resultData
		if (purchases == null) {
			throw IllegalStateException("Nonnull field \"purchases\" is null.")
		}
		response.purchases = purchases
		(this.dispatch as ResultSink).success(response)
	}

	fun sendPurchases(result: BillingOutcome, purchases: List<*>?) {
		val resultData: BillingResultData = android.support.v4.media.session.Translator.fromBillingResult(result)
		// The translator converts the purchase list, and a null result throws before any reply is
		// sent.
		val converted: List<Any?>? = android.support.v4.media.session.Translator.fromPurchaseHistoryRecordList(purchases)
		val response = PurchasesReply()
		response.billingResult = resultData
		if (converted == null) {
			throw IllegalStateException("Nonnull field \"purchases\" is null.")
		}
		response.purchases = converted
		(this.dispatch as ResultSink).success(response)
	}

	/**
	 * Case 11 shuts down the camera registry and links the completer to its deinit future. Cases
	 * 20, 23 and the default store the completer on the dispatch object for later completion,
	 * while case 21 hands it to a background fetch task. Each case returns a descriptive string.
	 */
	override fun attachCompleter(completer: FutureCompleter): Any? {
		when (this.requestClass) {
			11 -> {
				val cameraSystem = this.dispatch as CameraSystem
				val registry: CameraRegistry = cameraSystem.cameraRegistry
				// With no cameras, the existing deinit future or an immediate null future is used.
				// Otherwise, under the lock, one deinit future is created or reused, every camera
				// is moved into releasingCameras and released, and the camera map is emptied.
				val deinitFuture: ObservableFuture = synchronized(registry.lock) {
					val future: ObservableFuture
					if (registry.cameras.isEmpty()) {
						future = registry.deinitFuture ?: ImmediateResult.NULL_FUTURE
					} else {
						var pending: ResolvableFuture? = registry.deinitFuture
						if (pending == null) {
							// The code-20 adapter's attachCompleter stores this future's completer
							// on the registry. Keeping the future in deinitFuture lets repeated
							// shutdowns share it instead of creating a new one.
							pending = FutureAdapter.getFuture(DispatchAdapter(registry, 20))
							registry.deinitFuture = pending
						}
						future = pending
						// The cameras are copied into releasingCameras before clear() so they stay
						// tracked until their releases finish.
						registry.releasingCameras.addAll(registry.cameras.values)
						for (camera in registry.cameras.values) {
							val managedCamera = camera as ManagedCamera
							// When each camera's release future finishes, CameraTask code 13 runs
							// on the direct executor with the registry and that camera.
							managedCamera.release().addListener(CameraTask(registry, 13, managedCamera), CameraExecutors.directExecutor())
						}
						registry.cameras.clear()
					}
					future
				}
				// The listener is added outside the registry lock. When the deinit future
				// finishes, CameraTask code 1 runs with the completer on the camera system's
				// executor.
				deinitFuture.addListener(CameraTask(cameraSystem, 1, completer), cameraSystem.executor)
				return "CameraX shutdownInternal"
			}

			20 -> {
				return setDeinitCallback(completer)
			}

			21 -> {
				val task = dispatch as FetchTask
				// The fetch runs on the background executor with the completer, and the returned
				// label includes the current uptime in milliseconds.
				CameraExecutors.backgroundExecutor().execute(CameraTask(task, 17, completer))
				return "$task [fetch@${SystemClock.uptimeMillis()}]"
			}

			23 -> {
				val holder = this.dispatch as SettableFutureHolder
				// The completer is stored on the holder for later completion, and the label
				// carries the holder's hashCode.
				holder.completer = completer
				return "SettableFuture hashCode: ${holder.hashCode()}"
			}

			else -> {
				val surfaceOutput = this.dispatch as SurfaceOutputHandle
				// The default case stores the completer as the surface output's closeCompleter.
				surfaceOutput.closeCompleter = completer
				return "SurfaceOutputImpl close future complete"
			}
		}
	}

}
