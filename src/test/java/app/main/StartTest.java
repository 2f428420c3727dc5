/*
 * Asserts on the replies MainActivity's plugin channels give, using StartExample's send, await and
 * pick against an activity set up for each test. Prefix constants build full channel names. A
 * successful reply decodes as a list whose first element is the result, which first unwraps. The
 * tests cover path provider, shared preferences and the image picker, including its lost results,
 * plus webview registry instances. They also cover error replies, a string-building path where no
 * handler answers, and a channel whose handler was removed.
 */
package app.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.*;
import android.webkit.WebStorage;
import app.bridge.DispatchAdapter;
import app.pigeon.*;
import com.google.android.gms.internal.ads.nd;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import messaging.MessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import pathprovider.PathProviderCodec;
import preferences.SharedPreferencesCodec;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Channel name prefixes; each call appends the method name, as in IP + "retrieveLostResults".
     */
    static final String P = "dev.flutter.pigeon.", IP = P + "image_picker_android.ImagePickerApi.", PP = P + "path_provider_android.PathProviderApi.",
            SP = P + "shared_preferences_android.SharedPreferencesApi.", WV = P + "webview_flutter_android.";
    final List<Object> gallery = asList(1, null), general = asList(false, false, null);
    /**
     * JUnit creates a new test instance per test method, so each test gets its own set-up activity
     * and engine.
     */
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();

    Object call(MessageCodec codec, String channel, Object... args) throws Exception {
        return StartExample.await(codec, StartExample.send(app, codec, channel, args));
    }

    /**
     * Successful replies arrive as a one-element list, so this returns the result inside; the cast
     * throws ClassCastException if the reply is not a list.
     */
    static Object first(Object reply) { return ((List) reply).get(0); }

    @Test
    public void pathProviderAnswersTheAppPaths() throws Exception {
        assertEquals(asList(app.getCacheDir().getPath()), call(PathProviderCodec.CODEC, PP + "getTemporaryPath"));
        // The external paths reply is a list of strings wrapped once more in the reply list; the
        // test expects type 6 to resolve to the app's Pictures external files directory.
        assertEquals(asList(asList(app.getExternalFilesDir("Pictures").getAbsolutePath())),
                call(PathProviderCodec.CODEC, PP + "getExternalStoragePaths", 6));
    }

    @Test
    public void sharedPreferencesWrittenThenReadBack() throws Exception {
        var c = SharedPreferencesCodec.CODEC;
        assertEquals(asList(true), call(c, SP + "setBool", "flutter.b", true));
        call(c, SP + "setInt", "flutter.i", 7);
        call(c, SP + "setDouble", "flutter.d", 1.5);
        call(c, SP + "setDeprecatedStringList", "flutter.l", asList("a", "b"));
        // The int written as 7 comes back from getAll as 7L, so stored integers read back as
        // longs.
        assertEquals(asList(Map.of("flutter.b", true, "flutter.i", 7L, "flutter.d", 1.5, "flutter.l", asList("a", "b"))),
                call(c, SP + "getAll", "flutter.", null));
        // Clearing with prefix "flutter." and allow list ["flutter.b"] removes only flutter.b; the
        // following getAll with an empty prefix still finds the other three keys.
        call(c, SP + "clear", "flutter.", asList("flutter.b"));
        assertEquals(Set.of("flutter.i", "flutter.d", "flutter.l"), ((Map) first(call(c, SP + "getAll", "", null))).keySet());
    }

    @Test
    public void imagePickedThroughTheActivityResult() throws Exception {
        var photo = new File(app.getFilesDir(), "a.png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        var options = new NumericTriple();
        options.longValue = 100L;
        var picked = new Intent().setData(Uri.fromFile(photo));
        // pickImages replies with a list of paths inside the reply list; the returned file must
        // hold the same three bytes written to the photo.
        Object path = first(first(StartExample.pick(app, "pickImages", Activity.RESULT_OK, picked, gallery, options, general)));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get((String) path)));
        // The photo is overwritten with a real 40x20 PNG so pickMedia has an image to process;
        // with firstDouble set to 10.0 the test expects a path ending in .jpg.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        var media = new TripleHolder();
        media.triple = options;
        // options is the same object as media.triple, so this assignment changes what pickMedia
        // receives.
        options.firstDouble = 10.0;
        assertTrue(((String) first(first(StartExample.pick(app, "pickMedia", Activity.RESULT_OK, picked, media, general)))).endsWith(".jpg"));
        // A canceled pick replies with an empty path list rather than null.
        assertEquals(asList(asList()), StartExample.pick(app, "pickVideos", Activity.RESULT_CANCELED, null, gallery, null, general));
        // A result delivered outside a pick call is kept for retrieveLostResults: the first
        // retrieval returns one path and the second returns null, so it is handed out only once.
        app.imagePicker.onResult(Activity.RESULT_OK, picked);
        String lost = IP + "retrieveLostResults";
        assertEquals(1, ((List) first(call(ImagePickerCodec.CODEC, lost))).size());
        assertNull(first(call(ImagePickerCodec.CODEC, lost)));
    }

    @Test
    public void webviewAssetsAndInstances() throws Exception {
        var c = app.webview.codec;
        var registry = app.webview.instanceRegistry;
        call(c, WV + "FlutterAssetManager.instance", 1L);
        Object assets = registry.getInstance(1);
        assertEquals(asList(asList(app.getAssets().list(""))), call(c, WV + "FlutterAssetManager.list", assets, ""));
        // The name passed in is returned with the flutter_assets/ prefix added.
        assertEquals(asList("flutter_assets/a.png"), call(c, WV + "FlutterAssetManager.getAssetFilePathByName", assets, "a.png"));
        call(c, WV + "DownloadListener.pigeon_defaultConstructor", 2L);
        call(c, WV + "JavaScriptChannel.pigeon_defaultConstructor", 3L, "ch");
        call(c, WV + "WebStorage.instance", 4L);
        // The identifiers 2, 3 and 4 given to the constructors became the registry keys of the
        // created objects.
        assertTrue(registry.getInstance(2) instanceof RegisteredObject);
        assertEquals("ch", ((NamedRegisteredObject) registry.getInstance(3)).name);
        assertTrue(registry.getInstance(4) instanceof WebStorage);
        // Reusing identifier 2 produces a three-element reply, the code, message and details shape
        // of an error, instead of a one-element success.
        assertEquals(3, ((List) call(c, WV + "DownloadListener.pigeon_defaultConstructor", 2L)).size());
        var error = new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://a");
        assertEquals(asList(true), call(c, WV + "SslError.hasError", error, SslErrorType.EXPIRED));
        // UNKNOWN is rejected with an IllegalArgumentException, and its text arrives as the
        // reply's first element.
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.", first(call(c, WV + "SslError.hasError", error, SslErrorType.UNKNOWN)));
    }

    @Test
    public void strongReferenceRemovalFailureIsLogged() {
        String channel = WV + "PigeonInternalInstanceManager.removeStrongReference";
        nd manager = new nd(app.messenger, channel, app.webview.codec, null, 25, false);
        // The first send goes out before any handler exists on the channel; the test expects a
        // failure log naming identifier 5.
        manager.send(asList(5L), new DispatchAdapter(new StrongReferenceRemoval(5), 3));
        // This handler replies with a code, message and null details list, so the second removal
        // fails through an error reply and is logged with identifier 6.
        app.engine.setHandler(channel, (message, reply) -> reply.reply(app.webview.codec.encodeMessage(asList("c", "m", null))), null);
        manager.send(asList(6L), new DispatchAdapter(new StrongReferenceRemoval(6), 3));
        var logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        for (int i = 0; i < 2; i++) assertEquals("Failed to remove Dart strong reference with identifier: " + (5 + i), logs.get(i).msg);
    }

    @Test
    public void errorRepliesAndUnboundChannels() throws Exception {
        // A string where setInt expects a number makes the handler answer with an error list:
        // element 1 is the exception's simple class name and element 2 starts with the cause and
        // stack trace.
        var error = (List) call(SharedPreferencesCodec.CODEC, SP + "setInt", "k", "seven");
        assertEquals("ClassCastException", error.get(1));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.ClassCastException"));
        String videos = IP + "pickVideos";
        // This first pickVideos is sent but not awaited, leaving a pick active so the next
        // identical call is refused with already_active.
        StartExample.send(app, ImagePickerCodec.CODEC, videos, gallery, null, general);
        assertEquals(asList("already_active", "Image picker is already active", null), call(ImagePickerCodec.CODEC, videos, gallery, null, general));
        // Setting up the API with null removes the handler, and a message to the unbound channel
        // decodes to null.
        PigeonSetup.setUpPathProviderApi(app.messenger, null);
        assertNull(call(PathProviderCodec.CODEC, PP + "getTemporaryPath"));
    }
}
