/*
 * Static helpers for the plugin: parcel reading, byte-range and index checks, list scrollbar
 * measures, edge-effect and bundle calls chosen by SDK level, lazily created singletons, an
 * instant-app check, string interleaving, message-channel setup for asset manager, preview and
 * camera-control APIs, JSON wrapping, error packing and a relaxed StrictMode runner. The only
 * state held in this class is the instant-app cache in appContext and isInstantAppCache, written
 * inside the synchronized isInstantApp. Each singleton getter keeps its instance in a static field
 * of another class and creates it at most once under that class's lock, with an unlocked read as
 * the fast path.
 */
package plugin.support;

import camera.CameraUnavailableException;
import camera.InitializationException;

import pigeon.AssetManagerApi;
import pigeon.AssetManagerHandler;
import pigeon.PigeonCodec;

import widget.EdgeEffectApi31;
import widget.EdgeEffectLegacy;

import parts.CompositePart;
import parts.EmptyPart;
import parts.Part;

import executor.Executor2;
import executor.HandlerExecutor;
import executor.Preconditions;
import executor.SharedExecutor;

import util.NullChecks;

import recycler.ListLayoutManager;
import recycler.ListLayoutParams;
import recycler.ListState;

import layout.ListOrientationHelper;

import cameracompat.CameraAccessExceptionCompat;
import cameracompat.CameraManagerCompat;

import compat.BundleApi33;

import result.ResultParcel;

import state.GlobalState;

import platform.PlatformVersion;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

import preview.PreviewApi;

import camerax.CameraControlApi;
import camerax.CameraControlHandler;
import camerax.PreviewHandler;

import errors.FlutterError;

import log.Logger;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.on;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PluginUtils {
    /**
     * Application context whose answer sits in isInstantAppCache; it is compared by identity, so a
     * different application context forces a fresh check.
     */
    public static Context appContext;
    /**
     * Null until the first isInstantApp call; within this class it is read and written only inside
     * that synchronized method.
     */
    public static Boolean isInstantAppCache;

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Reads the presence marker written ahead of the object: any nonzero int means the creator
        // reads the object from the following bytes, while zero consumes only the marker and
        // yields null.
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    public static final boolean bytesRegionEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        NullChecks.checkNotNullParameter(a, "a");
        NullChecks.checkNotNullParameter(b, "b");
        // Compares byteCount byte pairs from the two offsets and stops at the first mismatch;
        // aOffset 2, bOffset 0 and byteCount 3 compare a[2..4] with b[0..2]. A byteCount of zero
        // or less returns true, and a range running past either array throws
        // ArrayIndexOutOfBoundsException.
        int i = 0;
        while (i < byteCount) {
            if (a[i + aOffset] == b[i + bOffset]) {
                i++;
            } else {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // offset | byteCount is negative exactly when either is, since the sign bit survives the
        // OR, and size - offset avoids the overflow offset + byteCount could hit. Size 10 and
        // offset 4 accept byteCount 6 but reject 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static int computeScrollOffsetStart(ListState state, ListOrientationHelper orientation, View startChild, View endChild, ListLayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        // No children, no items or a missing boundary child gives 0.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // The non-smooth scrollbar mode is not supported here.
            ((ListLayoutParams) startChild.getLayoutParams()).getClass();
            throw null;
        }
        // Span from the start child's decorated start to the end child's decorated end, capped at
        // the total space; children covering 150 to 1350 in a space of 1000 give min(1000, 1200) =
        // 1000.
        return Math.min(orientation.getTotalSpace(), orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
    }

    public static int computeScrollOffsetEnd(ListState state, ListOrientationHelper orientation, View startChild, View endChild, ListLayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        // Falls through to 0 under the same empty or missing-child conditions as
        // computeScrollOffsetStart.
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            if (smoothScrollbarEnabled) {
                // The smooth scrollbar mode is not supported here.
                orientation.getDecoratedEnd(endChild);
                orientation.getDecoratedStart(startChild);
                ((ListLayoutParams) startChild.getLayoutParams()).getClass();
                throw null;
            }
            // With the smooth mode off the result is just the item count, so 40 items give 40.
            return state.getItemCount();
        }
        return 0;
    }

    public static final void checkToIndexInBounds(int toIndex, int size) {
        // toIndex equal to size passes; only a strictly greater value throws.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static Part compositeOf(Part... parts) {
        // None gives an EmptyPart, exactly one is returned as is without wrapping, and two or more
        // go into a CompositePart over the fixed-size list view of the varargs array.
        List partList = Arrays.asList(parts);
        if (partList.isEmpty()) {
            return new EmptyPart();
        }
        if (partList.size() == 1) {
            return (Part) partList.get(0);
        }
        return new CompositePart(partList);
    }

    public static Executor2 getExecutor2() {
        // Unlocked read once created; the second null check inside the lock keeps two threads that
        // both saw null from each building an instance.
        if (Executor2.instance != null) {
            return Executor2.instance;
        }
        synchronized (Executor2.class) {
            if (Executor2.instance == null) {
                Executor2.instance = new Executor2(0);
            }
        }
        return Executor2.instance;
    }

    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        // EdgeEffect.getDistance exists only from API 31, so older levels report 0.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static Object getParcelableFromBundle(String key, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi33.getParcelable(bundle, key, ResultParcel.class);
        }
        // Below API 34 the untyped value is filtered with isInstance, which is false for null, so
        // a missing key or a value of another class gives null.
        Parcelable parcelable = bundle.getParcelable(key);
        if (ResultParcel.class.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    public static SharedExecutor getSharedExecutor() {
        // Same lazy, double-checked creation as getExecutor2.
        if (SharedExecutor.instance != null) {
            return SharedExecutor.instance;
        }
        synchronized (SharedExecutor.class) {
            if (SharedExecutor.instance == null) {
                SharedExecutor.instance = new SharedExecutor(0);
            }
        }
        return SharedExecutor.instance;
    }

    public static GlobalState getGlobalState() {
        // Same lazy, double-checked creation as getExecutor2.
        if (GlobalState.instance != null) {
            return GlobalState.instance;
        }
        synchronized (GlobalState.class) {
            if (GlobalState.instance == null) {
                GlobalState.instance = new GlobalState();
            }
        }
        return GlobalState.instance;
    }

    public static boolean isBackwardCompatible(CameraManagerCompat cameraManager, String cameraId) throws InitializationException {
        // When Build.FINGERPRINT is "robolectric" every camera counts as compatible, without
        // looking up characteristics.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        try {
            // A camera counts only if its capability list contains the backward-compatible
            // capability. A missing list counts as not compatible.
            int[] capabilities = (int[]) cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            // A camera counts only if the backward-compatible capability appears somewhere in the
            // array; a null array or one without it gives false.
            if (capabilities != null) {
                for (int capability : capabilities) {
                    if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                        return true;
                    }
                }
            }
            return false;
        } catch (CameraAccessExceptionCompat e) {
            // The access failure is nested in CameraUnavailableException inside
            // InitializationException, so callers handle one checked type.
            throw new InitializationException(new CameraUnavailableException(e));
        }
    }

    // The result is cached for as long as the application context stays the same.
    public static synchronized boolean isInstantApp(Context context) {
        // Keying on the application context rather than the given one lets every context of the
        // same app share one cached answer.
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        if (cachedContext != null) {
            Boolean cachedValue = isInstantAppCache;
            if (cachedValue != null && cachedContext == applicationContext) {
                return cachedValue.booleanValue();
            }
        }
        // Cleared first so no stale value from another context survives; each branch below sets it
        // again before it is read.
        isInstantAppCache = null;
        // From Android O the package manager answers for this app; earlier the answer is whether
        // the context's class loader can load the runtime class named below.
        if (PlatformVersion.isAtLeastO()) {
            isInstantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                isInstantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException unused) {
                isInstantAppCache = Boolean.FALSE;
            }
        }
        // Stored only after a value is computed, so context and value are set together under the
        // class lock.
        appContext = applicationContext;
        return isInstantAppCache.booleanValue();
    }

    public static HandlerExecutor getMainHandlerExecutor() {
        // Same double-checked creation as getExecutor2, here for an executor wrapping a Handler
        // bound to the main looper.
        if (Preconditions.mainExecutor != null) {
            return Preconditions.mainExecutor;
        }
        synchronized (Preconditions.class) {
            if (Preconditions.mainExecutor == null) {
                Preconditions.mainExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
            }
        }
        return Preconditions.mainExecutor;
    }

    public static String interleave(String first, String second) {
        // first must be as long as second or one char longer, anything else throws; chars
        // alternate starting with first, so "ace" and "bd" give "abcde", and "ab" with "ab" gives
        // "aabb".
        int lengthDifference = first.length() - second.length();
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            // Needed on the last step when first is one longer, since second has no char at that
            // index.
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // From API 31 the returned distance comes from EdgeEffectApi31.onPullDistance; before that
        // the pull goes to EdgeEffectLegacy and the whole deltaDistance is returned.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    public static void setUpAssetManagerMessages(BinaryMessenger binaryMessenger, AssetManagerApi api) {
        NullChecks.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        // The registrar's codec is used when both api and registrar exist, else a new
        // PigeonCodec(0); all three channels below share this one codec.
        MessageCodec messageCodec = api != null && api.registrar != null ? api.registrar.getCodec() : new PigeonCodec(0);
        // Three channels with fixed names are built in order, each paired with an
        // AssetManagerHandler for the same api at index 0, 1 or 2, or with null when api is null.
        nd channel = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel.x(new AssetManagerHandler(api, 0));
        } else {
            channel.x(null);
        }
        nd channel2 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel2.x(new AssetManagerHandler(api, 1));
        } else {
            channel2.x(null);
        }
        nd channel3 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel3.x(new AssetManagerHandler(api, 2));
        } else {
            channel3.x(null);
        }
    }

    public static void setUpPreviewMessages(BinaryMessenger binaryMessenger, PreviewApi api) {
        NullChecks.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        // The codec comes from the registrar when api and registrar exist, with PigeonCodec(1) as
        // the fallback.
        MessageCodec messageCodec = api != null && api.registrar != null ? ((on) api.registrar).a() : new PigeonCodec(1);
        // Six channels follow in order, paired with PreviewHandler indices 0 to 5; the index must
        // stay matched to its channel name, since each handler gets only the api and that index.
        nd channel = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_defaultConstructor",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel.x(new PreviewHandler(api, 0));
        } else {
            channel.x(null);
        }
        nd channel2 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.setSurfaceProvider",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel2.x(new PreviewHandler(api, 1));
        } else {
            channel2.x(null);
        }
        nd channel3 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.releaseSurfaceProvider",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel3.x(new PreviewHandler(api, 2));
        } else {
            channel3.x(null);
        }
        nd channel4 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.getResolutionInfo",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel4.x(new PreviewHandler(api, 3));
        } else {
            channel4.x(null);
        }
        nd channel5 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.setTargetRotation",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel5.x(new PreviewHandler(api, 4));
        } else {
            channel5.x(null);
        }
        nd channel6 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Preview.surfaceProducerHandlesCropAndRotation",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel6.x(new PreviewHandler(api, 5));
        } else {
            channel6.x(null);
        }
    }

    public static void setUpCameraControlMessages(BinaryMessenger binaryMessenger, CameraControlApi api) {
        NullChecks.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        // Five channels follow, paired with CameraControlHandler indices 0 to 4; a null api still
        // creates every channel but passes null in place of each handler.
        MessageCodec messageCodec = api != null && api.registrar != null ? api.registrar.a() : new PigeonCodec(1);
        nd channel = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.enableTorch",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel.x(new CameraControlHandler(api, 0));
        } else {
            channel.x(null);
        }
        nd channel2 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.setZoomRatio",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel2.x(new CameraControlHandler(api, 1));
        } else {
            channel2.x(null);
        }
        nd channel3 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.startFocusAndMetering",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel3.x(new CameraControlHandler(api, 2));
        } else {
            channel3.x(null);
        }
        nd channel4 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.cancelFocusAndMetering",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel4.x(new CameraControlHandler(api, 3));
        } else {
            channel4.x(null);
        }
        nd channel5 = new nd(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.setExposureCompensationIndex",
                messageCodec,
                null,
                25,
                false
        );
        if (api != null) {
            channel5.x(new CameraControlHandler(api, 4));
        } else {
            channel5.x(null);
        }
    }

    public static Object wrapForJson(Object input) {
        Object wrapped;
        // null becomes JSONObject.NULL so it survives as a JSON null; values already JSON arrays,
        // objects or NULL pass through unchanged.
        if (input == null) {
            return JSONObject.NULL;
        }
        if ((input instanceof JSONArray) || (input instanceof JSONObject) || input.equals(JSONObject.NULL)) {
            return input;
        }
        try {
            // Collections and Java arrays, primitive arrays included through reflection, become
            // JSONArrays with each element wrapped by a recursive call.
            if (input instanceof Collection) {
                JSONArray jsonArray = new JSONArray();
                Iterator it = ((Collection) input).iterator();
                while (it.hasNext()) {
                    jsonArray.put(PluginUtils.wrapForJson(it.next()));
                }
                wrapped = jsonArray;
            } else if (input.getClass().isArray()) {
                JSONArray jsonArray = new JSONArray();
                int length = Array.getLength(input);
                for (int i = 0; i < length; i++) {
                    jsonArray.put(PluginUtils.wrapForJson(Array.get(input, i)));
                }
                wrapped = jsonArray;
            } else if (input instanceof Map) {
                JSONObject jsonObject = new JSONObject();
                // Keys are cast to String, so a non-String key throws ClassCastException here and
                // the catch below returns null for the whole map.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) input).entrySet()) {
                    jsonObject.put(
                            (String) entry.getKey(),
                            PluginUtils.wrapForJson(entry.getValue())
                    );
                }
                wrapped = jsonObject;
            } else {
                // Boxed primitives and strings stay as they are; other objects whose class is in a
                // java.* package, such as a BigDecimal or URI, become their toString, and anything
                // else becomes null.
                return input instanceof Boolean || input instanceof Byte || input instanceof Character || input instanceof Double || input instanceof Float || input instanceof Integer || input instanceof Long || input instanceof Short || input instanceof String ? input : input.getClass().getPackage().getName().startsWith("java.") ? input.toString() : null;
            }
            return wrapped;
        } catch (Exception unused) {
            return null;
        }
    }

    public static ArrayList wrapErrorDetails(Throwable exception) {
        ArrayList errorList = new ArrayList(3);
        // A FlutterError is packed as its code, message and a null third entry; any other
        // throwable gets toString, simple class name, and a cause-plus-stack string, the same
        // three entries wrapGenericError builds.
        if (exception instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) exception;
            errorList.add(flutterError.code);
            errorList.add(flutterError.getMessage());
            errorList.add(null);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    public static ArrayList wrapGenericError(Throwable exception) {
        ArrayList errorList = new ArrayList(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            // The current policy is saved and extended only with disk reads and writes; the
            // finally block restores it whether the callable returns or throws, so the looser
            // policy lasts only for this call on this thread.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(
                        new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build()
                );
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable t) {
            Logger.error("Unexpected exception.", t);
            jc.b(context).a("StrictModeUtil.runWithLaxStrictMode", t);
            return null;
        }
    }
}
