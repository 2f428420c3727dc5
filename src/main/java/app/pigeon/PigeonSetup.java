/*
 * Static helpers used across the plugin bridge: string and logging shortcuts, a null-parameter
 * check that throws a NullPointerException naming the calling method, a two-way merge of option
 * maps, the wiring of named message channels to per-API handlers, text names for numeric states,
 * typed readers over ConfigBundle and ConfigHolder keys, and EXIF flash writing. None of the
 * methods keeps state of its own, and each ConfigHolder reader goes through
 * configHolder.getConfig() at call time. mergeOptions calls mergeOption once per left-hand key, so
 * the builder holds right's options first and left's entries are inserted on top. Each setUp
 * method builds one channel per remote method name and gives it either a handler carrying the API
 * and an integer, or null.
 */
package app.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bridge.InAppPurchaseApi;
import bridge.InAppPurchaseCodec;
import bridge.InAppPurchaseHandler;
import app.bridge.TaggedDelegate;

import builder.ValueBuilder;

import callbacks.Callback;

import camera.CameraUtils;
import camera.ViewPortSpec;

import capture.CaptureKeys;
import capture.ExecutorConfig;

import compound.CompoundValue;
import compound.FirstValue;
import compound.SecondValue;

import config.BackingOptions;
import config.CommonKeys;
import config.ConfigBundle;
import config.ConfigHolder;
import config.ExifSource;
import config.InputSettings;
import config.MutableOptions;
import config.Option;
import config.OptionValue;
import config.Options;
import config.OptionsBuilder;
import config.StandardKeys;
import config.TargetInfo;

import core.EventSink;
import core.Log;

import dispatch.DispatchRequest;

import errors.ExceptionTrimmer;

import executors.ExecutorKey;

import exif.ExifWriter;

import messaging.BinaryMessenger;

import params.ThirdValue;

import pathprovider.PathProviderApi;
import pathprovider.PathProviderCodec;
import pathprovider.PathProviderHandler;

import preferences.SharedPreferencesApi;
import preferences.SharedPreferencesCodec;
import preferences.SharedPreferencesHandler;

import result.DispatchResult;

import tasks.TaskQueue;

import android.util.Range;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;

import com.google.android.gms.internal.ads.nd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Declared abstract and holds only static methods, so nothing here reads instance state.
 */
public abstract class PigeonSetup {
  @NonNull
  public static DispatchResult dispatchLog(@NonNull String channel, @NonNull String message, @NonNull String tag) {
    // Builds a DispatchRequest from the three strings in argument order and returns the result of
    // Log.dispatch. postLog makes the same call but drops the result.
    return Log.dispatch(new DispatchRequest(channel, message, tag));
  }

  /**
   * Java string concatenation turns a null argument into the text "null" rather than throwing,
   * here and in the three-argument overload.
   */
  public static String concat(String a, String b) {
    return a + b;
  }

  public static String concat(String a, String b, String c) {
    return a + b + c;
  }

  /**
   * This mutates the caller's builder and returns its full contents, not just the appended part.
   * For example, sb holding "x" with n 5 and s "y" returns "x5y", and sb keeps "x5y".
   */
  public static String appendIntAndString(StringBuilder sb, int n, String s) {
    sb.append(n);
    sb.append(s);
    return sb.toString();
  }

  /**
   * Same contract as appendIntAndString: the caller's builder keeps both appended strings, and the
   * return value is everything it holds.
   */
  public static String appendTwoStrings(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  /**
   * paramName itself is never tested for null. Whenever position is 0 the method always throws.
   */
  public static void checkParameterNotNull(String paramName, int position) {
    // A nonzero position exits before any stack capture, so in that case the check does no work.
    if (position != 0) {
      return;
    }

    // The walk below finds the internal class by name rather than at a fixed depth, so the
    // reported caller does not depend on how many frames sit above it.
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    int index = 0;
    // For example, a stack holding two ExceptionTrimmer frames followed by Caller.run reports
    // Caller.run. With no ExceptionTrimmer frame, the first frame after this class's own frames is
    // reported.
    String internalName = ExceptionTrimmer.class.getName();
    // Called without an ExceptionTrimmer frame, this class's own frames are the internal ones.
    if (Arrays.stream(stackTrace).noneMatch(frame -> frame.getClassName().equals(ExceptionTrimmer.class.getName()))) {
      internalName = PigeonSetup.class.getName();
    }

    // find internal frame
    while (!stackTrace[index].getClassName().equals(internalName)) {
      index++;
    }
    // skip internal frames
    while (stackTrace[index].getClassName().equals(internalName)) {
      index++;
    }
    // The reported caller is the first frame after the run of internal frames.
    StackTraceElement caller = stackTrace[index];

    // The pieces given to CameraUtils.join are, in order: the fixed prefix, the caller's class
    // name, a dot, its method name and ", parameter ". paramName is appended last.
    NullPointerException npe = new NullPointerException(CameraUtils.join("Parameter specified as non-null is null: method ", caller.getClassName(), ".", caller.getMethodName(), ", parameter ").append(paramName).toString());
    // Trimming is keyed on ExceptionTrimmer's name even when the walk above used PigeonSetup as
    // the internal class.
    ExceptionTrimmer.trim(npe, ExceptionTrimmer.class.getName());
    throw npe;
  }

  public static void postLog(@NonNull String channel, @NonNull String message, @NonNull String tag) {
    Log.dispatch(new DispatchRequest(channel, message, tag));
  }

  public static String concatWithBuilder(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c).toString();
  }

  @NonNull
  public static Options mergeOptions(@Nullable MutableOptions left, @Nullable MutableOptions right) {
    // When both inputs are null the shared Options.EMPTY is returned, not a newly built instance.
    if (left == null && right == null) {
      return Options.EMPTY;
    }

    OptionsBuilder builder;

    if (right != null) {
      // left-biased merge
      builder = OptionsBuilder.from(right);
    } else {
      // Reached only with right null and left present, so the result holds exactly left's options.
      builder = OptionsBuilder.create();
    }

    // Keys present only in right stay as copied by from(right). For example, right {A, B} and left
    // {B, C} keeps A from right, and B and C go through mergeOption.
    if (left != null) {
      for (Option option : (Set<Option>) left.getOptionKeys()) {
        mergeOption(builder, right, left, option);
      }
    }
    return Options.build(builder);
  }

  public static void mergeOption(OptionsBuilder builder, MutableOptions right, MutableOptions left, Option option) {
    // Only MERGE_KEY gets a field-wise merge. Every other key is taken from left in the else
    // branch.
    if (Objects.equals(option, StandardKeys.MERGE_KEY)) {
      // special handling for MERGE_KEY
      CompoundValue leftCompound = (CompoundValue) left.getOrDefault(option, null);
      // right is null when mergeOptions received only left, so the right compound falls back to
      // null.
      CompoundValue rightCompound = right == null ? null : (CompoundValue) right.getOrDefault(option, null);

      // The OptionValue always comes from left, even when the compound below ends up taken from
      // right.
      OptionValue value = left.getValue(option);

      // With no left compound, the right compound (possibly null) is used unchanged. With no right
      // compound, the left one is kept as it is.
      if (leftCompound == null) {
        leftCompound = rightCompound;
      } else if (rightCompound != null) {
        // right-hand values are the base, non-null left-hand fields take precedence
        ValueBuilder mergedBuilder = new ValueBuilder(20);
        mergedBuilder.first = rightCompound.first;
        mergedBuilder.second = rightCompound.second;
        mergedBuilder.third = rightCompound.third;
        // For example, right (R1, R2, R3) and left (L1, null, L3) merge to (L1, R2, L3).
        FirstValue leftFirst = leftCompound.first;
        if (leftFirst != null) {
          mergedBuilder.first = leftFirst;
        }
        SecondValue leftSecond = leftCompound.second;
        if (leftSecond != null) {
          mergedBuilder.second = leftSecond;
        }
        ThirdValue leftThird = leftCompound.third;
        if (leftThird != null) {
          mergedBuilder.third = leftThird;
        }
        // A new CompoundValue is built from the merged fields. Neither input compound is assigned
        // to, so both keep their original fields.
        leftCompound = new CompoundValue((FirstValue) mergedBuilder.first, (SecondValue) mergedBuilder.second, (ThirdValue) mergedBuilder.third);
      }
      builder.insert(option, value, leftCompound);
    } else {
      // For any key other than MERGE_KEY, left's value and stored object go in unchanged, and
      // right is not consulted.
      builder.insert(option, left.getValue(option), left.get(option));
    }
  }

  public static void setUpImagePickerApi(@NonNull BinaryMessenger binaryMessenger, @Nullable ImagePickerApi api) {
    // One task queue is fetched and shared by three channels. The pickMedia channel below is built
    // with null in the queue position instead.
    TaskQueue queue = binaryMessenger.getTaskQueue();
    nd channel;

    // Every channel takes the messenger, its full method name, the shared codec, a queue or null,
    // then 25 and false. Only the name, the queue and the handler integer vary between channels.
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages", ImagePickerCodec.CODEC, queue, 25, false);
    // A null api still builds every channel and passes null to x. Setup with and without an API
    // therefore touches the same channel names.
    if (api != null) {
      channel.x(new ImagePickerHandler(api, 0));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickVideos", ImagePickerCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new ImagePickerHandler(api, 1));
    } else {
      channel.x(null);
    }

    // The queue slot is null here, unlike the other three image-picker channels.
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", ImagePickerCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new ImagePickerHandler(api, 2));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.retrieveLostResults", ImagePickerCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new ImagePickerHandler(api, 3));
    } else {
      channel.x(null);
    }
  }

  public static void setUpInAppPurchaseApi(@NonNull BinaryMessenger binaryMessenger, @Nullable InAppPurchaseApi api) {
    // No task queue is fetched, so every channel in this setup gets null in the queue position.
    nd channel;

    // Handler integers do not follow listing order. isReady is 0, startConnection through
    // launchBillingFlow take 9 to 12, acknowledgePurchase takes 13, and consumeAsync through the
    // last channel take 1 to 8. The fourteen channels use each of 0 to 13 once, so a new channel's
    // integer cannot be inferred from its position.
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.isReady", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 0));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.startConnection", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 9));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.endConnection", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 10));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.getBillingConfigAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 11));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.launchBillingFlow", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 12));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.acknowledgePurchase", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 13));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.consumeAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 1));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.queryPurchasesAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 2));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.queryPurchaseHistoryAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 3));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.queryProductDetailsAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 4));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.isFeatureSupported", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 5));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.isAlternativeBillingOnlyAvailableAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 6));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.showAlternativeBillingOnlyInformationDialog", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 7));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.createAlternativeBillingOnlyReportingDetailsAsync", InAppPurchaseCodec.CODEC, null, 25, false);
    if (api != null) {
      channel.x(new InAppPurchaseHandler(api, 8));
    } else {
      channel.x(null);
    }
  }

  public static void setUpPathProviderApi(@NonNull BinaryMessenger binaryMessenger, @Nullable PathProviderApi api) {
    // getTaskQueue is called again before each later channel, so each of the seven channels gets
    // the result of its own call. The image-picker and shared-preferences setups reuse one result
    // instead. Handler integers run 0 to 6 in listing order.
    TaskQueue queue = binaryMessenger.getTaskQueue();
    nd channel;

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 0));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 1));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 2));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 3));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 4));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 5));
    } else {
      channel.x(null);
    }

    queue = binaryMessenger.getTaskQueue();
    channel = new nd(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", PathProviderCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new PathProviderHandler(api, 6));
    } else {
      channel.x(null);
    }
  }

  public static void setUpSharedPreferencesApi(@NonNull BinaryMessenger binaryMessenger, @Nullable SharedPreferencesApi api) {
    // One queue is shared by all nine channels, and handler integers run 0 to 8 in listing order.
    TaskQueue queue = binaryMessenger.getTaskQueue();
    nd channel;

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 0));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 1));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 2));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 3));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 4));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 5));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 6));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 7));
    } else {
      channel.x(null);
    }

    channel = new nd(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", SharedPreferencesCodec.CODEC, queue, 25, false);
    if (api != null) {
      channel.x(new SharedPreferencesHandler(api, 8));
    } else {
      channel.x(null);
    }
  }

  @NonNull
  public static String encoderStateName(int state) {
    // Codes outside 1 to 6, such as 0 or 7, return the text "null" rather than a null reference. A
    // non-null string comes back for every input.
    switch (state) {
      case 1:
        return "INITIALIZING";
      case 2:
        return "IDLING";
      case 3:
        return "DISABLED";
      case 4:
        return "ENABLED";
      case 5:
        return "ERROR_ENCODER";
      case 6:
        return "ERROR_SOURCE";
      default:
        return "null";
    }
  }

  @NonNull
  public static String lifecycleStateName(int state) {
    // INITIALIZING is code 2 here but code 1 in encoderStateName, so the two mappings do not share
    // codes. 0 or 6 return "null".
    switch (state) {
      case 1:
        return "NOT_INITIALIZED";
      case 2:
        return "INITIALIZING";
      case 3:
        return "PENDING_RELEASE";
      case 4:
        return "READY";
      case 5:
        return "RELEASED";
      default:
        return "null";
    }
  }

  @NonNull
  public static String sessionStateName(int state) {
    // Only 1 to 3 have names. For example, 0 or 4 return the text "null".
    switch (state) {
      case 1:
        return "ACTIVE_STREAMING";
      case 2:
        return "ACTIVE_NON_STREAMING";
      case 3:
        return "INACTIVE";
      default:
        return "null";
    }
  }

  public static boolean hasSurfaceProcessingQuirk(@NonNull TaggedDelegate quirks) {
    // The result of findAll is cast unchecked to a list of SurfaceProcessingQuirk. The loop
    // returns true at the first element whose b() is true, and returns false for an empty list or
    // when no element's b() is true.
    for (SurfaceProcessingQuirk quirk : (ArrayList<SurfaceProcessingQuirk>) (ArrayList) quirks.findAll(SurfaceProcessingQuirk.class)) {
      if (quirk.b()) {
        return true;
      }
    }
    return false;
  }

  public static boolean containsOption(@NonNull ConfigHolder configHolder, Option option) {
    // Like the other ConfigHolder helpers here, this calls getConfig() on every call and reads
    // whatever config the holder returns at that moment.
    return configHolder.getConfig().containsOption(option);
  }

  public static void applyCallback(@NonNull ConfigHolder configHolder, @NonNull Callback callback) {
    configHolder.getConfig().addCallback(callback);
  }

  /**
   * fallback is returned when EXECUTOR is unset; it is not a lookup key.
   */
  public static Executor getExecutor(@NonNull ExecutorConfig config, @Nullable ExecutorKey fallback) {
    return (Executor) config.getOrDefault(ExecutorConfig.EXECUTOR, fallback);
  }

  @NonNull
  public static InputSettings getInputSettings(@NonNull ConfigBundle bundle) {
    return (InputSettings) bundle.get(ConfigBundle.INPUT_SETTINGS);
  }

  @NonNull
  public static BackingOptions getBackingOptions(@NonNull ConfigBundle bundle) {
    return (BackingOptions) bundle.get(ConfigBundle.BACKING_OPTIONS);
  }

  @Nullable
  public static BackingOptions getBackingOptionsOrNull(@NonNull ConfigBundle bundle) {
    // Unlike getBackingOptions, which calls get, this returns null when BACKING_OPTIONS is absent.
    return (BackingOptions) bundle.getOrDefault(ConfigBundle.BACKING_OPTIONS, null);
  }

  @NonNull
  public static EventSink getEventSink(@NonNull ConfigBundle bundle) {
    // EventSink.DEFAULT is used when EVENT_SINK is unset. requireNonNull then throws
    // NullPointerException only if the lookup still yields null.
    return Objects.requireNonNull((EventSink) bundle.getOrDefault(CommonKeys.EVENT_SINK, EventSink.DEFAULT));
  }

  @NonNull
  public static OptionValue getOptionValue(@NonNull ConfigHolder configHolder, @NonNull Option option) {
    return configHolder.getConfig().getValue(option);
  }

  /**
   * Absent rotation reads as 0. getMaxCount, getTargetRotation and getCaptureType use the same
   * default of 0.
   */
  public static int getRotation(@NonNull ConfigBundle bundle) {
    return (Integer) bundle.getOrDefault(ConfigBundle.ROTATION, 0);
  }

  @NonNull
  public static Set getOptionSet(@NonNull ConfigHolder configHolder, @NonNull Option option) {
    return configHolder.getConfig().getOptionValues(option);
  }

  public static int getMaxCount(@NonNull ConfigBundle bundle) {
    // The cast to Integer means a stored value of another type throws ClassCastException instead
    // of falling back to 0.
    return (Integer) bundle.getOrDefault(CommonKeys.MAX_COUNT, 0);
  }

  @Nullable
  public static ViewPortSpec getResolutionSelector(@NonNull ConfigBundle bundle) {
    return (ViewPortSpec) bundle.getOrDefault(ConfigBundle.RESOLUTION_SELECTOR, null);
  }

  public static int getTargetRotation(@NonNull ConfigBundle bundle) {
    return (Integer) bundle.getOrDefault(ConfigBundle.TARGET_ROTATION, 0);
  }

  @NonNull
  public static TargetInfo getTargetInfo(@NonNull ConfigBundle bundle) {
    // A new TargetInfo is built as the default on every call, even when TARGET_INFO is set,
    // because Java evaluates the argument before the lookup.
    return Objects.requireNonNull((TargetInfo) bundle.getOrDefault(ConfigBundle.TARGET_INFO, new TargetInfo()));
  }

  public static Range getFpsRange(@NonNull ConfigBundle bundle, Range range) {
    // The caller's range, which may be null, comes back when FPS_RANGE is unset. getZoomRange
    // follows the same rule for ZOOM_RANGE.
    return (Range) bundle.getOrDefault(ConfigBundle.FPS_RANGE, range);
  }

  public static Range getZoomRange(@NonNull ConfigBundle bundle, Range range) {
    return (Range) bundle.getOrDefault(ConfigBundle.ZOOM_RANGE, range);
  }

  @NonNull
  public static String getTargetName(@NonNull ConfigBundle bundle) {
    return (String) bundle.get(CaptureKeys.TARGET_NAME);
  }

  public static String getTargetNameOrDefault(@NonNull ConfigBundle bundle, String defaultValue) {
    // getTargetName above calls get with no default. This variant returns defaultValue when
    // TARGET_NAME is unset.
    return (String) bundle.getOrDefault(CaptureKeys.TARGET_NAME, defaultValue);
  }

  public static int getCaptureType(@NonNull ConfigBundle bundle) {
    return (Integer) bundle.getOrDefault(ConfigBundle.CAPTURE_TYPE, 0);
  }

  public static boolean isZslDisabled(@NonNull ConfigBundle bundle) {
    // An unset option reads as false. isHighResolutionDisabled follows the same rule for its key.
    return (Boolean) bundle.getOrDefault(ConfigBundle.ZSL_DISABLED, Boolean.FALSE);
  }

  public static boolean isHighResolutionDisabled(@NonNull ConfigBundle bundle) {
    return (Boolean) bundle.getOrDefault(ConfigBundle.HIGH_RESOLUTION_DISABLED, Boolean.FALSE);
  }

  @NonNull
  public static Set getAllOptions(@NonNull ConfigHolder configHolder) {
    return configHolder.getConfig().getOptionKeys();
  }

  public static void writeFlashExif(@NonNull ExifSource source, @NonNull ExifWriter writer) {
    // State 1 exits before any mapping, so it writes no tag and logs no warning.
    int state = source.getFlashState();
    if (state == 1) {
      return;
    }

    // Only modes 1, 2 and 3 from CameraUtils.toFlashMode produce a Flash value. Any other mode
    // takes the warning branch and writes no tag.
    int flashMode = CameraUtils.toFlashMode(state);
    int exifFlash;

    if (flashMode == 1) {
      exifFlash = 32;
    } else if (flashMode == 2) {
      exifFlash = 0;
    } else if (flashMode == 3) {
      exifFlash = 1;
    } else {
      // The warning names the flash state, not the mode. Reachable states 2 to 4 get a name, and
      // any other state prints "null".
      String name = "null";
      switch (state) {
        case 1:
          name = "UNKNOWN";
          break;
        case 2:
          name = "NONE";
          break;
        case 3:
          name = "READY";
          break;
        case 4:
          name = "FIRED";
          break;
      }
      Log.warn("ExifData", "Unknown flash state: " + name);
      return;
    }

    // Bit 0 of the value decides whether LightSource is written. Mode 3 gives 1 with the bit set,
    // so LightSource 4 is written before Flash. Modes 1 and 2 give 32 and 0 with the bit clear, so
    // only Flash is written.
    boolean flashFired = (exifFlash & 1) == 1;

    if (flashFired) {
      writer.write("LightSource", String.valueOf(4), writer.tags);
    }
    writer.write("Flash", String.valueOf(exifFlash), writer.tags);
  }

  public static Object getOptionObject(@NonNull ConfigHolder configHolder, @NonNull Option option) {
    return configHolder.getConfig().get(option);
  }

  public static Object getOptionOrDefault(@NonNull ConfigHolder configHolder, @NonNull Option option, Object defaultValue) {
    // defaultValue is passed through untouched, so a null default can come back when the option is
    // unset.
    return configHolder.getConfig().getOrDefault(option, defaultValue);
  }

  public static Object setOptionValue(@NonNull ConfigHolder configHolder, @NonNull Option option, @NonNull OptionValue value) {
    // Returns whatever the config's set call returns. The helper only adds the getConfig() lookup.
    return configHolder.getConfig().set(option, value);
  }
}
