/*
 * Helpers that encode an argument list with a channel's codec, send it through the activity's
 * engine and pump the main looper until the reply future completes. pick adds a step that waits
 * for the activity started for a result and feeds it a result before awaiting. calls builds full
 * channel names from an API prefix and prints the first line of each decoded reply. StartTest
 * reuses send, await and pick.
 */
package app.main;

import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.*;
import app.pigeon.*;
import bridge.InAppPurchaseCodec;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.*;
import messaging.MessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import pathprovider.PathProviderCodec;
import preferences.SharedPreferencesCodec;
import webview.SslErrorType;

// The start: runs the launcher Activity and plays the Flutter side, one message on each channel.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * All arguments are wrapped in one list, the shape each pigeon handler decodes. The returned
     * future is completed by the engine's reply callback with the raw reply buffer.
     */
    public static CompletableFuture<ByteBuffer> send(MainActivity app, MessageCodec codec, String channel, Object... args) {
        var reply = new CompletableFuture<ByteBuffer>();
        app.engine.send(channel, codec.encodeMessage(asList(args)), reply::complete);
        return reply;
    }

    /**
     * Handlers may post work to the main looper, so it is idled up to 300 times with 10 ms sleeps,
     * about 3 seconds, stopping once the reply arrives. get then waits at most one more second and
     * throws TimeoutException if the reply is still missing.
     */
    public static Object await(MessageCodec codec, CompletableFuture<ByteBuffer> reply) throws Exception {
        for (int i = 0; i < 300 && !reply.isDone(); i++, Thread.sleep(10)) { idleMainLooper(); }
        return codec.decodeMessage(reply.get(1, TimeUnit.SECONDS));
    }

    /**
     * The picker only answers after an activity result, so this sends the request and polls for
     * the intent the activity started for a result. It then delivers resultCode and data for that
     * intent and awaits the decoded reply. If no intent appears within the 300 polls, started
     * stays null and reading started.intent throws NullPointerException.
     */
    static Object pick(MainActivity app, String method, int resultCode, Intent data, Object... args) throws Exception {
        var reply = send(app, ImagePickerCodec.CODEC, "dev.flutter.pigeon.image_picker_android.ImagePickerApi." + method, args);
        IntentForResult started = null;
        for (int i = 0; i < 300 && started == null; i++, Thread.sleep(10)) {
            idleMainLooper();
            started = shadowOf(app).getNextStartedActivityForResult();
        }
        shadowOf(app).receiveResult(started.intent, resultCode, data);
        return await(ImagePickerCodec.CODEC, reply);
    }

    /**
     * Only the text before the first newline is printed, so multi-line replies such as stack
     * traces stay on one output line.
     */
    static void print(String channel, Object reply) { System.out.println(channel + " -> " + String.valueOf(reply).split("\n")[0]); }

    /**
     * Each message array holds the method suffix first and its arguments after. For example,
     * {"ExternalStoragePaths", 6} with the path provider prefix goes to the channel ending in
     * getExternalStoragePaths, with the single argument 6. Messages run in order, each awaited
     * before the next is sent.
     */
    static void calls(MainActivity app, MessageCodec codec, String api, Object[]... messages) throws Exception {
        for (Object[] message : messages) {
            String channel = "dev.flutter.pigeon." + api + message[0];
            print(channel, await(codec, send(app, codec, channel, Arrays.copyOfRange(message, 1, message.length))));
        }
    }

    @Test
    public void main() throws Exception {
        // setup() takes the activity through create, start and resume, so the engine and plugin
        // channels exist before any message is sent.
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        var photo = new File(app.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The triple's longValue of 100 is the image options argument; media wraps the same triple
        // for pickMedia.
        var size = new NumericTriple();
        size.longValue = 100L;
        var media = new TripleHolder();
        media.triple = size;
        // gallery and general are passed positionally, in the order the picker handlers decode
        // their arguments.
        Object gallery = asList(1, null), general = asList(false, false, null);
        print("pickImages", pick(app, "pickImages", Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)), gallery, size, general));
        // A canceled result with null data drives the empty-reply path of the picker.
        print("pickVideos", pick(app, "pickVideos", Activity.RESULT_CANCELED, null, gallery, null, general));
        print("pickMedia", pick(app, "pickMedia", Activity.RESULT_CANCELED, null, media, general));
        calls(app, ImagePickerCodec.CODEC, "image_picker_android.ImagePickerApi.", new Object[][] {{"retrieveLostResults"}});
        calls(app, PathProviderCodec.CODEC, "path_provider_android.PathProviderApi.get", new Object[][] {{"TemporaryPath"},
                {"ApplicationSupportPath"}, {"ApplicationDocumentsPath"}, {"ApplicationCachePath"}, {"ExternalStoragePath"},
                {"ExternalCachePaths"}, {"ExternalStoragePaths", 6}});
        calls(app, SharedPreferencesCodec.CODEC, "shared_preferences_android.SharedPreferencesApi.", new Object[][] {
                {"setBool", "flutter.b", true}, {"setString", "flutter.s", "text"}, {"setInt", "flutter.i", 7},
                {"setDouble", "flutter.d", 1.5}, {"setEncodedStringList", "flutter.e", "encoded"},
                {"setDeprecatedStringList", "flutter.l", asList("a", "b")}, {"remove", "flutter.s"},
                {"getAll", "flutter.", null}, {"clear", "flutter.", null}});
        calls(app, InAppPurchaseCodec.CODEC, "in_app_purchase_android.InAppPurchaseApi.", new Object[][] {{"isReady"},
                {"startConnection", 0, 0}, {"endConnection"}, {"getBillingConfigAsync"}, {"launchBillingFlow", asList("product")},
                {"acknowledgePurchase", "token"}, {"consumeAsync", "token"}, {"queryPurchasesAsync", 0}, {"queryPurchaseHistoryAsync", 0},
                {"queryProductDetailsAsync", asList()}, {"isFeatureSupported", 0}, {"isAlternativeBillingOnlyAvailableAsync"},
                {"showAlternativeBillingOnlyInformationDialog"}, {"createAlternativeBillingOnlyReportingDetailsAsync"}});
        // This call registers an asset manager under identifier 1, which is then read back from
        // the registry and passed as the receiver of the following asset calls.
        calls(app, app.webview.codec, "webview_flutter_android.", new Object[][] {{"FlutterAssetManager.instance", 1L}});
        Object assets = app.webview.instanceRegistry.getInstance(1);
        calls(app, app.webview.codec, "webview_flutter_android.", new Object[][] {{"FlutterAssetManager.list", assets, ""},
                {"FlutterAssetManager.getAssetFilePathByName", assets, "img/a.png"}, {"DownloadListener.pigeon_defaultConstructor", 2L},
                {"JavaScriptChannel.pigeon_defaultConstructor", 3L, "channel"}, {"WebStorage.instance", 4L},
                {"SslError.hasError", new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://a"), SslErrorType.EXPIRED}});
        // A preview is created under identifier 5 and fetched back for the preview methods, while
        // the camera control calls pass identifier 6 directly.
        calls(app, app.camerax.a(), "camera_android_camerax.", new Object[][] {{"Preview.pigeon_defaultConstructor", 5L, null, 0}});
        Object preview = app.camerax.registry.getInstance(5);
        calls(app, app.camerax.a(), "camera_android_camerax.", new Object[][] {{"Preview.setSurfaceProvider", preview, null},
                {"Preview.getResolutionInfo", preview}, {"Preview.setTargetRotation", preview, 1}, {"Preview.releaseSurfaceProvider", preview},
                {"Preview.surfaceProducerHandlesCropAndRotation", preview}, {"CameraControl.enableTorch", 6L, true},
                {"CameraControl.setZoomRatio", 6L, 2.0}, {"CameraControl.startFocusAndMetering", 6L, null},
                {"CameraControl.cancelFocusAndMetering", 6L}, {"CameraControl.setExposureCompensationIndex", 6L, 2}});
    }
}
