/*
 * Gives one class several jobs, each set up by a constructor that fixes kind and fills six untyped
 * slots, which the methods cast back to their role's types. One role picks a small PRIVATE-format
 * output size and builds a preview session config on a surface of that size. Capture handling
 * keeps one in-flight request in context, delivers its images and routes failures to retry or
 * failure reporting. Other roles build transport events, assemble display objects from providers,
 * keep session listeners in lock-guarded sets, or map resource ids to color state lists. Methods
 * called on another role's instance may fail at their casts.
 */
package app.camera;

import config.TagBundle;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.ImageFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

// One instance serves one of several roles, selected by kind; the generic fields hold that role's state.
public final class CameraComponent implements display.Factory{
    /**
     * Fixed at construction; create() only tells 3 apart from every other value, which falls
     * through to buildController().
     */
    public final int kind;

    /**
     * Untyped slots whose meaning depends on the role, for example size holds the chosen Size and
     * lock the built SessionConfig in the metering role, while capture handling keeps its
     * in-flight request in context.
     */
    public Object context;
    public Object lock;
    public Object callbacks;
    public Object size;
    public Object pending;
    public Object metadata;

    /**
     * Leaves every slot null, so build() reports all five required properties missing until they
     * are assigned.
     */
    public CameraComponent(int kind) {
        this.kind = kind;
    }

    public CameraComponent(
            compat.CharacteristicsCompat characteristics,
            DisplaySizeProvider displaySizes,
            MeteringCallback callback
    ) {
        this.kind = 0;
        quirks.SizeQuirks sizeQuirks = new quirks.SizeQuirks();

        // Starts null so the first createPreviewOutput() call has no earlier error listener to
        // close.
        this.metadata = null;
        this.callbacks = new MeteringConfig();

        this.pending = callback;

        // A null list gives a 0x0 size and skips the search.
        Size[] supportedSizes = characteristics.getStreamConfigMap().getOutputSizes(ImageFormat.PRIVATE);
        Size result;

        if (supportedSizes == null) {
            core.Logger.error("MeteringRepeating", "Can not get output size list.");
            result = new Size(0, 0);
        } else {
            // Only when the quirk object exists and both Build brand and model match the literals,
            // sizes that AREA_COMPARATOR ranks below MIN_SIZE are dropped before sorting.
            if (sizeQuirks.quirk != null && "Huawei".equalsIgnoreCase(Build.BRAND) && "mha-l29".equalsIgnoreCase(Build.MODEL)) {
                ArrayList<Size> list = new ArrayList<>();
                int len = supportedSizes.length;
                int i = 0;
                while (i < len) {
                    Size item = supportedSizes[i];
                    if (quirks.SizeQuirks.AREA_COMPARATOR.compare(item, quirks.SizeQuirks.MIN_SIZE) >= 0) {
                        list.add(item);
                    }
                    i++;
                }
                supportedSizes = list.toArray(new Size[0]);
            }

            // Arrays.asList is backed by the array, so sorting sizeList also reorders
            // supportedSizes, which the search loop below walks.
            List<Size> sizeList = Arrays.asList(supportedSizes);
            Collections.sort(sizeList, new config.SizeComparator(1));

            Size previewSize = displaySizes.getPreviewSize();
            long maxArea = 307200;
            // The long casts keep the product from overflowing int; a 1920x1080 preview gives
            // 2073600, which the cap lowers to 307200 (640 x 480).
            long areaLimit = Math.min((long) previewSize.getWidth() * previewSize.getHeight(), maxArea);

            // Take an exact area match, else the last size below the limit, else the first sorted size.
            Size fallback = null;
            boolean found = false;

            // With a limit of 307200 and sorted sizes 176x144, 352x288, 800x600, the first two
            // become fallback and 800x600 exceeds the limit, so 352x288 is chosen; 640x480
            // anywhere before a larger size is taken as an exact match.
            int index = 0;
            while (index < supportedSizes.length) {
                Size current = supportedSizes[index];
                long area = (long) current.getWidth() * current.getHeight();
                if (area == areaLimit) {
                    fallback = current;
                    found = true;
                    break;
                } else if (area > areaLimit) {
                    if (fallback != null) {
                        found = true;
                    }
                    break;
                } else {
                    fallback = current;
                }
                index++;
            }

            // found stays false when the very first size is already over the limit or when every
            // size is below it, so both cases take the first sorted size; a non-null but empty
            // array makes get(0) throw.
            if (!found) {
                fallback = sizeList.get(0);
            }
            result = fallback;
        }

        // Must be stored before createPreviewOutput(), which reads it as the buffer and config
        // size.
        this.size = result;
        core.Logger.debug("MeteringRepeating", "MeteringSession SurfaceTexture size: " + result);
        // In this role lock holds the built session config, not a monitor.
        this.lock = createPreviewOutput();
    }

    /**
     * Stores each slot as given; create() with kind 3 and buildController() expect them to be the
     * factories, providers and lazy value they cast to.
     */
    public CameraComponent(Object context, Object lock, Object callbacks, Object size, Object pending, Object metadata, int kind) {
        this.kind = kind;
        this.context = context;
        this.lock = lock;
        this.callbacks = callbacks;
        this.size = size;
        this.pending = pending;
        this.metadata = metadata;
    }

    /**
     * Resource-id tables for getColorStateList(), which tests membership in the lock, pending and
     * metadata arrays.
     */
    public CameraComponent() {
        this.kind = 8;
        this.context = new int[] {2131165267, 2131165265, 2131165184};
        this.lock = new int[] {2131165208, 2131165249, 2131165215, 2131165210, 2131165211, 2131165214, 2131165213};
        this.callbacks = new int[] {2131165264, 2131165266, 2131165201, 2131165257, 2131165258, 2131165260, 2131165262, 2131165259, 2131165261, 2131165263};
        this.size = new int[] {2131165239, 2131165199, 2131165238};
        this.pending = new int[] {2131165255, 2131165268};
        this.metadata = new int[] {2131165187, 2131165193, 2131165188, 2131165194};
    }

    public CameraComponent(Set<?> effects, String callback, String fallback) {
        this.kind = 1;
        // A null effects set becomes the empty set, so the copy below never receives null.
        this.context = effects == null ? Collections.emptySet() : Collections.unmodifiableSet(effects);
        Map<?, ?> map = Collections.emptyMap();
        this.callbacks = callback;
        this.size = fallback;
        this.pending = settings.Options.DEFAULT;

        Set<Object> copy = new HashSet<>((Set<?>) this.context);

        Iterator<?> iter = map.values().iterator();
        if (iter.hasNext()) {
            iter.next().getClass();
            throw new ClassCastException();
        }

        // lock wraps a separate HashSet copy, so it and context hold the same elements in distinct
        // sets.
        this.lock = Collections.unmodifiableSet(copy);
    }

    /**
     * Three insertion-ordered sets guarded by the lock object; the copy methods below read
     * callbacks and pending under that same lock.
     */
    public CameraComponent(util.SerialExecutor executor) {
        this.kind = 9;
        this.lock = new Object();
        this.callbacks = new LinkedHashSet();
        this.size = new LinkedHashSet();
        this.pending = new LinkedHashSet();
        this.metadata = new SessionStateCallback(this);
        this.context = executor;
    }

    public CameraComponent(Context context, String deviceId) {
        this.kind = 6;
        this.context = context.getApplicationContext();
        this.lock = deviceId;
        // The id is stored as given; metadata below becomes the package name, a dash and the
        // version name, so package p with version name 2.0 gives "p-2.0", and a failed lookup
        // gives "p-missing".
        this.callbacks = new TreeMap();

        String pkg = context.getPackageName();
        String version;

        try {
            version = pkg + "-" + common.PackageInfoProvider.of(context).getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            diagnostics.DiagnosticLog.warn("Unable to get package version name for reporting", e);
            version = String.valueOf(pkg).concat("-missing");
        }

        this.metadata = version;
    }

    /**
     * Runs under the same lock the copy methods use; adding a listener that is already present
     * leaves the set unchanged.
     */
    public void addListener(CaptureSession listener) {
        synchronized (this.lock) {
            ((LinkedHashSet) this.pending).add(listener);
        }
    }

    public void onImageProxyAvailable(core.ImageProxy image) {
        threads.Threads.checkMainThread();

        // No request is in flight, so nothing will consume this image and it is closed here.
        if (this.context == null) {
            core.Logger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
            image.close();
            return;
        }

        TagBundle metadataMap = image.getImageInfo().getTagBundle();
        String tagKey = ((capture.CaptureRequest) this.context).tagKey;
        // The request's tag key is missing from the image's tag bundle, which this path treats as
        // an image left over from an aborted request.
        if (metadataMap.tags.get(tagKey) == null) {
            core.Logger.warn("CaptureNode", "Discarding ImageProxy which was acquired for aborted request");
            image.close();
            return;
        }

        threads.Threads.checkMainThread();
        capture.ImageOutput output = (capture.ImageOutput) this.size;
        Objects.requireNonNull(output);

        // The image reaches the output consumer before the in-flight state is cleared.
        capture.CapturedImage result = new capture.CapturedImage((capture.CaptureRequest) this.context, image);
        output.consumer.accept(result);

        // Kept in a local because context may be set to null below, while the callback steps after
        // that still need the request.
        capture.CaptureRequest request = (capture.CaptureRequest) this.context;
        capture.InputConfig input = (capture.InputConfig) this.pending;

        // With more than one stage id the request stays in flight until its stage tracker reports
        // done; with two ids the first image only updates the tracker and the request can clear
        // once the tracker says done, whereas single-stage input clears it right away.
        boolean multiStage = input != null && input.stageIds.size() > 1;

        if (multiStage) {
            capture.CaptureRequest current = (capture.CaptureRequest) this.context;
            if (current != null) {
                current.stageTracker.onImage(image.getFormat());
            }
        }
        if (multiStage) {
            capture.CaptureRequest current = (capture.CaptureRequest) this.context;
            if (current != null && current.stageTracker.isDone()) {
                this.context = null;
            }
        } else {
            this.context = null;
        }

        capture.RequestCallback state = request.callback;
        // Progress of -1 or 100 skips this block; any other value, say 40, is set to 100 and one
        // started task is posted unless aborted, so later images for the same request post nothing
        // more.
        if (request.progress != -1 && request.progress != 100) {
            request.progress = 100;
            threads.Threads.checkMainThread();
            if (!state.aborted) {
                capture.TakePictureRequest pictureRequest = state.request;
                pictureRequest.executor.execute(new capture.CaptureStartedTask(pictureRequest));
            }
        }
        threads.Threads.checkMainThread();
        // started is set before completing, and an aborted callback is neither marked nor
        // completed.
        if (!state.aborted) {
            if (!state.started) {
                threads.Threads.checkMainThread();
                if (!state.aborted && !state.started) {
                    state.started = true;
                }
            }
            state.completer.complete(null);
        }
    }

    @Override
    public Object create() {
        // Kind 3 builds a reporter from its slots; every other kind, including 0, 1 and 9, goes to
        // buildController(), which expects the factory and provider slots.
        switch (this.kind) {
            case 3:
                {
                    Application app = (Application) ((factory.InstanceFactory) this.context).instance;
                    display.DisplayBinding binding = (display.DisplayBinding) ((display.Provider) this.lock).get();
                    display.DisplayWindow window = (display.DisplayWindow) ((display.Provider) this.callbacks).get();
                    display.DisplayPolicy policy = (display.DisplayPolicy) ((display.Provider) this.size).get();
                    display.DisplayLayout layout = (display.DisplayLayout) ((factory.InstanceFactory) this.pending).instance;
                    return new display.DisplayReporter(app, window, policy, layout, (dispatch.DispatchCallback) this.metadata);
                }
            default:
                return buildController();
        }
    }

    public void onCaptureFailure(capture.CaptureError response) {
        threads.Threads.checkMainThread();

        // A failure applies only to the in-flight request with the same id; any other response is
        // ignored.
        if (this.context != null && ((capture.CaptureRequest) this.context).requestId == response.requestId) {
            capture.RequestCallback callback = ((capture.CaptureRequest) this.context).callback;
            threads.Threads.checkMainThread();
            if (callback.aborted) {
                return;
            }

            capture.TakePictureRequest request = callback.request;
            threads.Threads.checkMainThread();

            boolean willRetry = false;
            // With remainingRetries 1 the count drops to 0 and the request is requeued; a later
            // failure at 0 posts a FailureTask with code 11 instead.
            if (request.remainingRetries > 0) {
                willRetry = true;
                request.remainingRetries -= 1;
            }

            core.CaptureException error = response.exception;

            if (!willRetry) {
                threads.Threads.checkMainThread();
                request.executor.execute(new core.FailureTask(request, 11, error));
            }

            // Both branches mark the callback failed and fail its completer before any retry is
            // queued.
            callback.markFailed();
            callback.completer.fail(error);

            if (willRetry) {
                capture.TakePictureManager manager = callback.manager;
                threads.Threads.checkMainThread();
                core.Logger.debug("TakePictureManagerImpl", "Add a new request for retrying.");
                // addFirst puts the retry ahead of waiting requests before the manager issues the
                // next one.
                manager.queue.addFirst(request);
                manager.issueNext();
            }
        }
    }

    public transport.Event build() {
        // Collects the name of every missing required property so a single exception lists them
        // all, for example " transportName uptimeMillis" when context and pending are null; lock
        // is passed through unchecked and may be null.
        String missing = "";
        if ((String) this.context == null) {
            missing = " transportName";
        }
        if ((transport.EncodedPayload) this.callbacks == null) {
            missing = missing.concat(" encodedPayload");
        }
        if ((Long) this.size == null) {
            missing = text.Strings.concat(missing, " eventMillis");
        }
        if ((Long) this.pending == null) {
            missing = text.Strings.concat(missing, " uptimeMillis");
        }
        if ((HashMap<?, ?>) this.metadata == null) {
            missing = text.Strings.concat(missing, " autoMetadata");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new transport.Event(
                (String) this.context,
                (Integer) this.lock,
                (transport.EncodedPayload) this.callbacks,
                (Long) this.size,
                (Long) this.pending,
                (HashMap) this.metadata
        );
    }

    /**
     * Requires the metadata map to be set first; otherwise this throws instead of creating the
     * map.
     */
    public void putMetadata(String key, String value) {
        HashMap<Object, Object> map = (HashMap<Object, Object>) this.metadata;
        if (map == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        map.put(key, value);
    }

    public config.SessionConfig createPreviewOutput() {
        // The texture's buffer is sized to the size chosen in the constructor, so that field must
        // already be set.
        SurfaceTexture txt = new SurfaceTexture(0);
        Size size = (Size) this.size;
        txt.setDefaultBufferSize(size.getWidth(), size.getHeight());
        Surface surf = new Surface(txt);
        config.SessionConfigBuilder builder = config.SessionConfigBuilder.create((MeteringConfig) this.callbacks, size);
        builder.captureConfig.templateType = CameraDevice.TEMPLATE_PREVIEW;

        config.DeferrableSurface deferrable = new core.ImmediateSurface(surf);
        // context keeps the deferrable surface that is added to the session below.
        this.context = deferrable;

        // The callback holding the surface and texture runs on the main executor once the
        // deferrable surface's termination future finishes; wrapping it as non-cancelling keeps a
        // cancel from reaching that future.
        futures.FutureUtils.addCallback(
                futures.FutureUtils.nonCancelling(deferrable.terminationFuture),
                new holder.CallbackHolder(surf, txt, 19, false),
                common.ExecutorProvider.mainExecutor());

        builder.addSurface((core.ImmediateSurface) this.context, core.DynamicRange.STANDARD, -1);

        // Closes any listener from an earlier build, so only the newest config's error listener
        // stays open.
        if ((config.ErrorListenerHandle) this.metadata != null) {
            ((config.ErrorListenerHandle) this.metadata).close();
        }

        config.ErrorListenerHandle closeable = new config.ErrorListenerHandle(new core.SessionErrorCallback(this, 4));
        this.metadata = closeable;
        builder.errorListener = closeable;
        return builder.build();
    }

    public display.DisplayController buildController() {
        Application app = (Application) ((factory.InstanceFactory) this.context).instance;
        display.DisplayWindow window = (display.DisplayWindow) ((display.Provider) this.lock).get();
        Handler handler = display.DisplayDefaults.MAIN_HANDLER;
        // Both shared defaults are checked before use, so a missing one fails here rather than
        // inside the controller.
        display.Arguments.checkNotNull(handler);
        display.DisplayCache cache = display.DisplayDefaults.CACHE;
        display.Arguments.checkNotNull(cache);
        display.Transformer transformer = (display.Transformer) ((display.Provider) this.callbacks).get();
        parse.Parser parser = ((model.ModelComponent) this.size).getParser();
        // pending holds a lazy value, so the reporter is first resolved by this call.
        display.DisplayReporter reporter = (display.DisplayReporter) ((lazy.LazyValue) this.pending).value();
        display.DisplayPolicy policy = (display.DisplayPolicy) ((display.Provider) this.metadata).get();

        return new display.DisplayController(app, window, handler, cache, transformer, parser, reporter, policy);
    }

    public int getCapacity() {
        threads.Threads.checkMainThread();
        util.Checks.checkState("The ImageReader is not initialized.", this.lock != null);
        core.ImageReaderHolder reader = (core.ImageReaderHolder) this.lock;
        synchronized (reader.lock) {
            // Free slots are the reader's maximum minus images still acquired, read under the
            // reader's own lock; a maximum of 4 with 3 acquired gives 1.
            return reader.imageReader.getMaxImages() - reader.acquiredCount;
        }
    }

    public void startCapture(capture.CaptureRequest request) {
        threads.Threads.checkMainThread();
        // Only single-stage requests are accepted, and at least one image slot must be free before
        // the request takes over context.
        util.Checks.checkState("only one capture stage is supported.", request.stages.size() == 1);
        util.Checks.checkState("Too many acquire images. Close image to be able to process next.", getCapacity() > 0);
        // Becomes the in-flight request that onImageProxyAvailable and onCaptureFailure match
        // against.
        this.context = request;

        // The dispatch callback for this request runs on the main executor when its capture future
        // finishes.
        futures.FutureUtils.addCallback(request.captureFuture, new dispatch.DispatchCallback(this, 11, request), common.ExecutorProvider.mainExecutor());
    }

    public ArrayList<CaptureSession> getCallbacksCopy() {
        synchronized (this.lock) {
            // Returns a snapshot so callers can iterate without holding the lock while the sets
            // change.
            return new ArrayList<>((LinkedHashSet<CaptureSession>) this.callbacks);
        }
    }

    public ArrayList<CaptureSession> getPendingCopy() {
        synchronized (this.lock) {
            return new ArrayList<>((LinkedHashSet<CaptureSession>) this.pending);
        }
    }

    public ArrayList<CaptureSession> getAllCallbacks() {
        synchronized (this.lock) {
            // Callbacks come before pending listeners; Java monitors are reentrant, so the nested
            // copy methods can take the lock this thread already holds.
            ArrayList<CaptureSession> result = new ArrayList<>();
            result.addAll(getCallbacksCopy());
            result.addAll(getPendingCopy());
            return result;
        }
    }

    public ColorStateList getColorStateList(Context ctx, int id) {
        // Single ids are checked first, then the lock, pending and metadata tables; an id matched
        // by none returns null.
        if (id == 2131165204) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034133);
        } else if (id == 2131165254) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034136);
        } else if (id == 2131165253) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList csl = widget.ThemeColors.getThemeColorStateList(ctx, 2130903177);
            // With a stateful theme list the disabled color comes from that list; otherwise a
            // separate disabled theme color is used.
            if (csl != null && csl.isStateful()) {
                states[0] = widget.ThemeColors.DISABLED_STATES;
                colors[0] = csl.getColorForState(states[0], 0);
                states[1] = widget.ThemeColors.CHECKED_STATES;
                colors[1] = widget.ThemeColors.getThemeColor(ctx, 2130903170);
                states[2] = widget.ThemeColors.EMPTY_STATES;
                colors[2] = csl.getDefaultColor();
            } else {
                states[0] = widget.ThemeColors.DISABLED_STATES;
                colors[0] = widget.ThemeColors.getDisabledThemeColor(ctx, 2130903177);
                states[1] = widget.ThemeColors.CHECKED_STATES;
                colors[1] = widget.ThemeColors.getThemeColor(ctx, 2130903170);
                states[2] = widget.ThemeColors.EMPTY_STATES;
                colors[2] = widget.ThemeColors.getThemeColor(ctx, 2130903177);
            }
            // ColorStateList uses the first entry whose states match, so the empty state set
            // placed last acts as the default.
            return new ColorStateList(states, colors);
        } else if (id == 2131165192) {
            return createColorStateList(ctx, widget.ThemeColors.getThemeColor(ctx, 2130903169));
        } else if (id == 2131165186) {
            return createColorStateList(ctx, 0);
        } else if (id == 2131165191) {
            return createColorStateList(ctx, widget.ThemeColors.getThemeColor(ctx, 2130903167));
        } else if (id == 2131165251 || id == 2131165252) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034135);
        } else if (contains((int[]) this.lock, id)) {
            return widget.ThemeColors.getThemeColorStateList(ctx, 2130903172);
        } else if (contains((int[]) this.pending, id)) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034132);
        } else if (contains((int[]) this.metadata, id)) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034131);
        } else if (id == 2131165248) {
            Object ctxHelper = content.ContextHelper.LOCK;
            return ctx.getColorStateList(2131034134);
        } else {
            return null;
        }
    }

    /**
     * Focused and pressed both use the translucent blend over the base color, disabled uses its
     * own theme color, and the empty state set last makes the base color the default.
     */
    public static ColorStateList createColorStateList(Context ctx, int baseColor) {
        int[] colors = new int[4];
        int translucent = widget.ThemeColors.getThemeColor(ctx, 2130903171);
        colors[0] = widget.ThemeColors.getDisabledThemeColor(ctx, 2130903169);
        colors[1] = color.Colors.blend(translucent, baseColor);
        colors[2] = color.Colors.blend(translucent, baseColor);
        colors[3] = baseColor;
        int[][] states = new int[][]{widget.ThemeColors.DISABLED_STATES, widget.ThemeColors.FOCUSED_STATES, widget.ThemeColors.PRESSED_STATES, widget.ThemeColors.EMPTY_STATES};
        return new ColorStateList(states, colors);
    }

    /**
     * Linear scan; an empty array returns false.
     */
    public static boolean contains(int[] array, int target) {
        for (int item : array) {
            if (item == target) {
                return true;
            }
        }
        return false;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        // Mutating first, when allowed, keeps the filter from reaching other drawables that share
        // the same constant state.
        if (widget.DrawableChecks.canMutate(drawable)) {
            drawable = drawable.mutate();
        }

        if (mode == null) {
            mode = widget.DrawableTint.DEFAULT_MODE;
        }

        PorterDuff.Mode defaultMode = widget.DrawableTint.DEFAULT_MODE;
        PorterDuffColorFilter filter;

        // The filter cache is shared, so lookups are serialized on the tint class monitor.
        synchronized (widget.DrawableTint.class) {
            filter = widget.FilterCache.getFilter(color, mode);
        }

        drawable.setColorFilter(filter);
    }
}
