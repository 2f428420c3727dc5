/*
 * Checks that WebViewClient callbacks on the plugin's clients are forwarded over the Pigeon
 * channel with the client, the view and the callback arguments. setUp creates client instance 7 by
 * sending pigeon_defaultConstructor as a Dart caller would. It then builds a compat client on the
 * same API and installs a handler per method that logs the method name plus the decoded arguments
 * and replies with a success envelope. Tests call the clients directly or through a Robolectric
 * WebView and compare the flattened got list. The last test swaps handlers to provoke an error
 * reply and a missing channel.
 */
package app.webview.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.net.Uri;
import android.webkit.*;
import app.main.MainActivity;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.*;
import java.security.cert.X509Certificate;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// Plays the Flutter side: creates a client through the plugin and records every event it gets.
@RunWith(RobolectricTestRunner.class)
public class WebViewClientJobsTest {
    /**
     * Channel prefix; each method name is appended to it to form a full channel name.
     */
    static final String P = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView view = new WebView(app);
    List<Object> got = new ArrayList<>();
    ForwardingWebViewClient client;
    CompatForwardingWebViewClient compat;
    messaging.MessageCodec codec = app.webview.codec;

    /**
     * out[0] is read right after send, so this returns the decoded reply only when the reply
     * arrives synchronously; otherwise it returns null.
     */
    Object dart(String method, Object... args) {
        Object[] out = new Object[1];
        app.engine.send(P + method, codec.encodeMessage(asList(args)), r -> out[0] = codec.decodeMessage(r));
        return out[0];
    }

    @Before
    public void setUp() {
        // A successful constructor call replies with a list holding a single null.
        assertEquals(asList((Object) null), dart("pigeon_defaultConstructor", 7L));
        client = (ForwardingWebViewClient) app.webview.instanceRegistry.getInstance(7);
        compat = new CompatForwardingWebViewClient(client.api);
        // Arguments are appended flat after the method name, so each event adds its name followed
        // by client, view and the remaining arguments.
        for (String m : new String[] {"onPageStarted", "onPageFinished", "onLoadResource", "onPageCommitVisible", "urlLoading",
                "requestLoading", "onReceivedClientCertRequest", "onReceivedLoginRequest", "onReceivedHttpAuthRequest",
                "doUpdateVisitedHistory", "onScaleChanged"}) {
            app.engine.setHandler(P + m, (msg, reply) -> {
                got.add(m);
                got.addAll((List) codec.decodeMessage((ByteBuffer) msg));
                reply.reply(codec.encodeMessage(asList((Object) null)));
            }, null);
        }
    }

    @Test
    public void pageEventsReachDart() {
        String url = "https://flutter.dev";
        view.setWebViewClient(client);
        // Makes the shadow WebView fire load callbacks on loadUrl: started, commit visible, then
        // finished.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(url);
        idleMainLooper();
        client.onLoadResource(view, url + "/a.png");
        // Returns false even with a handler registered, so the load is not overridden.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://b"));
        assertEquals(asList("onPageStarted", client, view, url, "onPageCommitVisible", client, view, url,
                "onPageFinished", client, view, url, "onLoadResource", client, view, url + "/a.png",
                "urlLoading", client, view, "https://b"), got);
    }

    @Test
    public void requestsReachDartFromBothClients() {
        var request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse("https://a.b"));
        var cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey k, X509Certificate[] c) {}
            public void ignore() {}
            public void cancel() {}
        };
        var expected = new ArrayList<Object>();
        // Both clients share client.api, so the compat client's events follow the forwarding
        // client's, each tagged with its own instance.
        for (WebViewClient c : new WebViewClient[] {client, compat}) {
            assertFalse(c.shouldOverrideUrlLoading(view, request));
            c.onReceivedClientCertRequest(view, cert);
            expected.addAll(asList("requestLoading", c, view, request, "onReceivedClientCertRequest", c, view, cert));
        }
        assertEquals(expected, got);
        // The forwarding client produces eight entries, so in the compat client's entries index 8
        // is the name, 9 the client, 10 the view and 11 the request.
        assertEquals(Uri.parse("https://a.b"), ((WebResourceRequest) got.get(11)).getUrl());
    }

    @Test
    public void authAndLoginReachDartFromBothClients() {
        var handler = new HttpAuthHandler();
        var expected = new ArrayList<Object>();
        for (WebViewClient c : new WebViewClient[] {client, compat}) {
            c.onReceivedHttpAuthRequest(view, handler, "h", "r");
            c.onReceivedLoginRequest(view, "g", "u", "a");
            expected.addAll(asList("onReceivedHttpAuthRequest", c, view, handler, "h", "r",
                    "onReceivedLoginRequest", c, view, "g", "u", "a"));
        }
        assertEquals(expected, got);
    }

    @Test
    public void visitedHistoryReachesDartFromBothClients() {
        client.doUpdateVisitedHistory(view, "https://x", true);
        compat.doUpdateVisitedHistory(view, "https://y", false);
        assertEquals(asList("doUpdateVisitedHistory", client, view, "https://x", true,
                "doUpdateVisitedHistory", compat, view, "https://y", false), got);
    }

    @Test
    public void scaleChangeReachesDartFromBothClients() {
        client.onScaleChanged(view, 1.0f, 1.5f);
        compat.onScaleChanged(view, 2.0f, 0.5f);
        // Float arguments come back as doubles after encoding, hence 1.0 and 1.5.
        assertEquals(asList("onScaleChanged", client, view, 1.0, 1.5, "onScaleChanged", compat, view, 2.0, 0.5), got);
    }

    @Test
    public void errorRepliesAreReportedAndUsedIdentifierRefused() {
        // A three-element reply is read as an error with code and message. Removing the
        // onScaleChanged handler leaves nobody to answer, so the compat client logs a connection
        // failure.
        app.engine.setHandler(P + "onPageStarted", (msg, reply) ->
                reply.reply(codec.encodeMessage(asList("code", "boom", null))), null);
        app.engine.setHandler(P + "onScaleChanged", null, null);
        client.onPageStarted(view, "https://a", null);
        compat.onScaleChanged(view, 1f, 2f);
        assertEquals(asList("WebViewClient: code boom", "WebViewClientCompat: unable to establish connection on channel"),
                ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").stream().map(l -> l.msg).toList());
        // Identifier 7 is already taken by setUp, so a second constructor call returns an error
        // list whose second item is "IllegalArgumentException".
        assertEquals("IllegalArgumentException", ((List) dart("pigeon_defaultConstructor", 7L)).get(1));
    }
}
