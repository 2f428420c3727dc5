/*
 * Runs one of several unrelated roles depending on the integer tag fixed at construction, with
 * `target` holding the object that role works on. Each override or helper casts `target` to the
 * type its role expects and mostly forwards to it or reads from it. Calling a method that belongs
 * to a different role than the one the delegate was built for fails the cast with a
 * ClassCastException. `target` is the only mutable field, and nothing here reassigns it after
 * construction.
 */
package app.bridge

import adapters.ForwardingCollector
import adsconfig.AdsConfig
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import base.ValueSupplier
import channels.CallResult
import channels.CallTarget
import channels.EditingState
import channels.InputConfiguration
import channels.MethodInvocation
import checks.Guard
import collectors.CheckedCollector
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.D7
import com.google.android.gms.internal.ads.G3_2
import com.google.android.gms.internal.ads.H3_2
import com.google.android.gms.internal.ads.H7
import com.google.android.gms.internal.ads.Rd
import com.google.android.gms.internal.ads.Vt
import com.google.android.gms.internal.play_billing.n0_2
import common.BoundsTracker
import common.CaptureUseCase
import common.Logs
import concurrent.PendingResult
import config.ConfigStore
import engine.EngineMessenger
import flow.ValueCollector
import flow.ValueFlow
import functions.Mapper
import futures.AsyncTransform
import futures.FutureUtils
import futures.ResultCallback
import holders.ValueHolder
import inject.InstanceFactory
import input.TargetSpec
import io.flutter.plugin.editing.i_2
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import messaging.CallHandler
import messaging.MessageHandler
import messaging.Messenger
import messaging.Reply
import messaging.TaskQueueOptions
import overlay.OverlayEventSink
import quirks.DeviceQuirk
import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.ListLayoutManager
import store.SourceFlow
import supply.ApplicationSource
import supply.Checks
import supply.ConfiguredSource
import supply.LazySource
import supply.SettingsHolder
import tasks.TaskQueue
import video.FileOutputOptions
import video.VideoRecorder

// One class serving several roles: [type] selects the behaviour, [target] holds the wrapped object.
class TaggedDelegate(var target: Any?, val type: Int)
    : LazySource,
    ValueFlow,
    AsyncTransform,
    results.OutcomeCallback,
    InstanceFactory,
    ResultCallback,
    BoundsCallback,
    Messenger,
    G3_2,
    ValueSupplier,
    CallHandler {

    /**
     * Tag 21 stores a suspend block, which collect runs in its non-6 branch.
     */
    constructor(block: suspend ValueCollector.() -> Unit) :
            this(block, 21)

    /**
     * Tag 18 holds the output options that availableBytes reads.
     */
    constructor(outputOptions: FileOutputOptions) :
            this(outputOptions, 18)

    /**
     * Only tag 7 gets a fresh AtomicBoolean(false) as its target; any other tag starts with a null
     * target.
     */
    constructor(type: Int) :
            this(
                when (type) {
                    7 -> AtomicBoolean(false)
                    else -> null
                },
                type
            )

    /**
     * Tag 5 copies the list into a new ArrayList, so later changes to the caller's list do not
     * affect contains, find, findAll or describe.
     */
    constructor(quirks: List<*>) :
            this(ArrayList(quirks), 5)

    /**
     * Tag 12 keeps only the quirk whose class is exactly IncorrectJpegMetadataQuirk, because find
     * compares classes for equality rather than subtype; the target is null when no such quirk is
     * present.
     */
    constructor(quirks: TaggedDelegate) :
            this(quirks.find(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?, 12)

    /**
     * Derives the billing response code from the returned data, forwards it with the data's extras
     * to the receiver if one is set, logs when the outcome is not fully successful, then finishes
     * the activity.
     */
    override fun onOutcome(result: Any?) {
        val outcome = (result as results.Outcome)
        with(target as ProxyBillingActivityV2) {
            val resultCode = outcome.code
            val data = outcome.data
            val responseCode = n0_2.d(data, "ProxyBillingActivityV2").a
            val receiver = v0
            if (receiver != null) {
                receiver.send(
                    responseCode,
                    data?.getExtras()
                )
            }
            // Either check failing is enough to log; for example RESULT_OK combined with a non-OK
            // response code still logs.
            if (resultCode != Activity.RESULT_OK || responseCode != BillingClient.BillingResponseCode.OK) {
                n0_2.g(
                    "ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
                )
            }
            // Runs on every outcome, so the activity closes whether or not the flow succeeded.
            finish()
        }
    }

    override fun i(event: H3_2) {
        (target as Rd).d(event)
    }

    override fun childAt(index: Int): View? = ((target as ListLayoutManager).childAt(index))

    override fun parentStart(): Int = ((target as ListLayoutManager).leftPadding())

    /**
     * Right edge of the usable area, e.g. width 1080 with right padding 24 gives 1056.
     */
    override fun parentEnd(): Int {
        val manager = target as ListLayoutManager
        return manager.width - manager.rightPadding()
    }

    /**
     * Outer right edge including decoration and margin, e.g. right 500, inset 8, margin 16 gives
     * 524.
     */
    override fun childEnd(view: View): Int {
        val params = (view.layoutParams as ItemLayoutParams)
        return with((target as ListLayoutManager)) {
            return@with (view.right) + (params.decorInsets.right) + (params.rightMargin)
        }
    }

    /**
     * Tag 13 builds an ApplicationSource from the Application held by a nested delegate's target.
     * Tag 14 passes the default settings through Checks.verify before pairing them with the
     * ConfigStore target. Every other tag returns the target unchanged.
     */
    override fun obtain(): Any? = when (type) {

        13 -> with((target as TaggedDelegate).target as Application) {
            ApplicationSource(this)
        }

        14 -> with(SettingsHolder.defaults) {
            Checks.verify(this)
            ConfiguredSource(this@TaggedDelegate.target as ConfigStore, this)
        }

        else -> target
    }

    /**
     * Fails if no recording is in progress, then finishes with code 8 when no muxer exists and 6
     * otherwise.
     */
    override fun onFailure(error: Throwable) {
        val recorder = target as VideoRecorder
        Guard.ensure("In-progress recording shouldn't be null", recorder.inProgressRecording != null)
        Logs.debug("Recorder", "Encodings end with error: $error")
        recorder.finishRecording(if (recorder.muxer == null) 8 else 6)
    }

    /**
     * The finish code comes from the recorder's stored stopErrorCode, not from the result passed
     * in.
     */
    override fun onSuccess(result: Any?) {
        Logs.debug("Recorder", "Encodings end successfully.")
        val recorder = target as VideoRecorder
        recorder.finishRecording(recorder.stopErrorCode)
    }

    override fun setHandler(channel: String, handler: MessageHandler?, queue: TaskQueue?) {
        (target as EngineMessenger).setHandler(channel, handler, queue)
    }

    override fun send(channel: String, message: ByteBuffer?, reply: Reply?) {
        (target as EngineMessenger).send(channel, message, reply)
    }

    /**
     * Overload without a reply forwards null, so no response is delivered for this message.
     */
    override fun send(channel: String, message: ByteBuffer?) {
        (target as EngineMessenger).send(channel, message, null)
    }

    /**
     * Runs the mapper synchronously on the calling thread and wraps its value with
     * FutureUtils.immediate.
     */
    override fun apply(input: Any?): PendingResult =
        FutureUtils.immediate((target as Mapper).apply(input))

    /**
     * Each call builds fresh default options, so every queue is created with the same settings.
     */
    override fun newTaskQueue(): TaskQueue {
        val options = TaskQueueOptions()
        return ((target as EngineMessenger).newTaskQueue(options))
    }

    /**
     * Overload without a queue passes null for the queue.
     */
    override fun setHandler(channel: String, handler: MessageHandler?) {
        (target as EngineMessenger).setHandler(channel, handler, null)
    }

    override fun onCall(call: MethodInvocation, result: CallResult) {
        (target as CallTarget).javaClass
    }

    /**
     * Tag 6 re-emits from the SourceFlow through a ForwardingCollector created with argument 1.
     * Every other tag treats the target as a suspend block and runs it against a checked wrapper
     * around the caller's collector.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: ValueCollector) {
        when (type) {

            6 -> (target as SourceFlow).collect(ForwardingCollector(collector, 1))

            else -> {
                // Runs the stored block against a collector bound to the caller's context.
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    (target as suspend ValueCollector.() -> Unit).invoke(checkedCollector)
                } finally {
                    // Sits in finally so the wrapper is released even when the block throws or is
                    // cancelled.
                    checkedCollector.release()
                }
            }
        }
    }

    /**
     * Reads the package name from the Context in the holder and throws a NullPointerException with
     * this message if it is null.
     */
    override fun get(): Any {
        return ((target as ValueHolder).value as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Outer left edge including decoration and margin, e.g. left 100, inset 8, margin 16 gives 76.
     */
    override fun childStart(view: View): Int {
        val params = (view.layoutParams as ItemLayoutParams)

        return with((target as ListLayoutManager)) {
            return@with (view.left) - (params.decorInsets.left) - (params.leftMargin)
        }

    }

    /**
     * Matches subtypes via isAssignableFrom and returns on the first hit; an empty list gives
     * false.
     */
    @Suppress("UNCHECKED_CAST")
    fun contains(type: Class<*>): Boolean {
        for (quirk in target as ArrayList<DeviceQuirk>) {
            if (type.isAssignableFrom(quirk.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Requires an exact class match, so an instance of a subclass is not returned; the first match
     * in list order wins.
     */
    @Suppress("UNCHECKED_CAST")
    fun find(type: Class<*>): DeviceQuirk? {
        for (quirk in target as ArrayList<DeviceQuirk>) {
            if (quirk.javaClass == type) {
                return quirk
            }
        }
        return null
    }

    /**
     * Collects every subtype match in list order and returns an empty list when nothing matches.
     */
    @Suppress("UNCHECKED_CAST")
    fun findAll(type: Class<*>): ArrayList<DeviceQuirk> {
        val list = ArrayList<DeviceQuirk>()
        for (quirk in target as ArrayList<DeviceQuirk>) {
            if (type.isAssignableFrom(quirk.javaClass)) {
                list.add(quirk)
            }
        }
        return list
    }

    /**
     * Returns the free space of the output file's parent directory, or Long.MAX_VALUE when reading
     * it throws a RuntimeException.
     */
    fun availableBytes(): Long {
        val options = target as FileOutputOptions?
        var availableBytes: Long
        try {
            // A null target also fails this check; AssertionError is an Error, not a
            // RuntimeException, so the catch below does not swallow it.
            if (options !is FileOutputOptions) {
                throw AssertionError("Unknown OutputOptions: $options")
            }
            // A file with no parent throws a NullPointerException here, which the catch turns into
            // the Long.MAX_VALUE fallback.
            availableBytes = StatFs(options.settings.file.parentFile!!.path).availableBytes
        } catch (e: RuntimeException) {
            Logs.warn("OutputStorageImpl", "Fail to access the available bytes.", e)
            availableBytes = Long.MAX_VALUE
        }
        return availableBytes
    }

    /**
     * Stores the configuration and a TargetSpec(2, clientId, 8) on the plugin. It calls e on the
     * old h before h is replaced, builds the new h from the autofill editing state if one is
     * present, then calls a on the new h last. It also sets i, clears p when the spec kind is 3,
     * and drops the stored Rect m.
     */
    fun setClient(clientId: Int, configuration: InputConfiguration) {
        val plugin = target as i_2
        plugin.d()
        plugin.f = configuration
        plugin.e = TargetSpec(2, clientId, 8)
        plugin.h.e(plugin)
        val autofill = configuration.autofill
        plugin.h = io.flutter.plugin.editing.e(
            if (autofill != null) autofill.state as EditingState? else null,
            plugin.a
        )
        plugin.e(configuration)
        plugin.i = true
        if (plugin.e.kind == 3) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.a(plugin)
    }

    /**
     * Maps the editable box through the 4x4 transform and stores the result as a pixel Rect.
     * bounds holds left, right, top, bottom, in that order as the Rect constructor reads them, and
     * starts at the point (0,0) taken through the transform: transform[12] and transform[13]
     * divided by transform[15]. The tracker then takes in the other three corners.
     */
    fun updateEditableBounds(width: Double, height: Double, transform: DoubleArray) {
        val plugin = target as i_2
        val bounds = DoubleArray(4)
        // Treated as affine when the perspective entries are zero and the last entry is 1.
        val affine = transform[3] == 0.0 && transform[7] == 0.0 && transform[15] == 1.0
        val scale = transform[15]
        bounds[0] = transform[12] / scale
        bounds[1] = bounds[0]
        bounds[2] = transform[13] / scale
        bounds[3] = bounds[2]
        val tracker = BoundsTracker(affine, transform, bounds)
        tracker.include(width, 0.0)
        tracker.include(width, height)
        tracker.include(0.0, height)
        // Left and top truncate while right and bottom round up, so the Rect never shrinks the
        // box: with density 2, left 10.3 gives 20 and right 50.2 gives ceil(100.4) = 101.
        val density = plugin.a.context.resources.displayMetrics.density.toDouble()
        plugin.m = Rect(
            (bounds[0] * density).toInt(),
            (bounds[2] * density).toInt(),
            Math.ceil(bounds[1] * density).toInt(),
            Math.ceil(bounds[3] * density).toInt()
        )
    }

    /**
     * Unless a restart is already pending, compares the previous composing region with the new
     * one. Different lengths, or any differing character, flag a restart. If the previous state
     * has no composing region (start below 0 or end not past start), the flag is left as it was.
     * The new state is then stored and passed to h.f, and a flagged restart is run once and
     * cleared.
     */
    fun setEditingState(state: EditingState) {
        val plugin = target as i_2
        val view = plugin.a
        if (!plugin.i) {
            // A changed composing region forces the input method to restart.
            val previous = plugin.o
            if (previous != null) {
                val start = previous.composingStart
                if (start >= 0) {
                    val end = previous.composingEnd
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.composingEnd
                        val newStart = state.composingStart
                        var changed = true
                        // Only the text inside each region is compared, not its position: "ab" at
                        // 3..5 before and "ab" at 0..2 now counts as unchanged.
                        if (length == newEnd - newStart) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    changed = false
                                    break
                                }
                                if (previous.text[index + start] != state.text[index + newStart]) {
                                    break
                                }
                                index++
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        plugin.o = state
        plugin.h.f(state)
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }

    /**
     * Clears the lock under the lock object's monitor. The flash mode is reapplied only when a
     * locked mode existed and differs from the current one; a null lock does nothing.
     */
    fun unlockFlashMode() {
        val capture = target as CaptureUseCase
        synchronized(capture.lockedFlashMode) {
            val locked = capture.lockedFlashMode.getAndSet(null)
            if (locked != null && locked != capture.currentFlashMode()) {
                capture.applyFlashMode()
            }
        }
    }

    /**
     * Saves a non-empty overlay id unless the config flag reads true. It then maps each event code
     * to an emitted event. Code 8157 resets the overlay id, data and shown state without emitting
     * anything. Codes 8160 to 8162 emit a failure carrying the code as a string. Any other code is
     * ignored.
     */
    fun onOverlayEvent(event: Vt) {
        val sink = target as OverlayEventSink
        val id = event.b
        if (!TextUtils.isEmpty(id)) {
            val flag: D7 = H7.ib
            // The flag value is cast to Boolean, so a non-Boolean value throws here.
            if (!(AdsConfig.instance.flags.read(flag) as Boolean)) {
                sink.overlayId = id
            }
        }
        val code = event.a
        when (code) {
            8152 -> sink.emit("onLMDOverlayOpened", HashMap<String, Any>())
            8153 -> sink.emit("onLMDOverlayClicked", HashMap<String, Any>())
            8155 -> sink.emit("onLMDOverlayClose", HashMap<String, Any>())
            8157 -> {
                sink.overlayId = null
                sink.overlayData = null
                sink.overlayShown = false
            }
            8160, 8161, 8162 -> {
                val args = HashMap<String, Any>()
                args["error"] = code.toString()
                sink.emit("onLMDOverlayFailedToOpen", args)
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Joins the quirks' simple class names with " | ", e.g. two quirks A and B give "A | B";
         * an empty list gives an empty string.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun describe(quirks: TaggedDelegate): String {
            val names = ArrayList<String>()
            for (quirk in quirks.target as ArrayList<DeviceQuirk>) {
                names.add(quirk.javaClass.simpleName)
            }
            return names.joinToString(" | ")
        }
    }
}
