/*
 * On creation, wires the plugin APIs to message channels through a TaggedDelegate wrapping the
 * engine messenger. Pigeon setup helpers bind the image picker, path provider, shared preferences
 * and in-app purchase APIs. The webview ProxyRegistrar's codec serves the asset manager and
 * webview channels, and the two camera APIs share the camerax object. Activity results go to the
 * image picker so that pending picks can be answered.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bridge.DispatchAdapter;
import app.bridge.TaggedDelegate;
import app.pigeon.ImagePickerPlugin;
import app.pigeon.PigeonSetup;
import app.webview.WebViewClientProxyApi;

import bridge.InAppPurchasePlugin;

import camerax.CameraControlApi;
import camerax.PreviewProxyApi;

import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.on;

import engine.EngineMessenger;

import errors.ErrorReplies;

import java.util.List;

import pathprovider.PathProviderPlugin;

import pigeon.AssetManagerPlugin;
import pigeon.PigeonUtils;

import plugin.support.PluginUtils;

import preferences.SharedPreferencesPlugin;

import webview.ProxyApi;
import webview.ProxyRegistrar;
import webview.StorageProxyApi;

// The launcher: starts the Flutter engine stand-in and binds every plugin's channels on it.
public class MainActivity extends Activity {
    public final EngineMessenger engine = new EngineMessenger();
    /**
     * Created in onCreate and passed to every binding, so all channels go through it.
     */
    public TaggedDelegate messenger;
    /**
     * Must exist before the asset manager and webview bindings, which use it and read its codec
     * and instance registry.
     */
    public ProxyRegistrar webview;
    public ImagePickerPlugin imagePicker;
    public final on camerax = new on();
    public InAppPurchasePlugin inAppPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new TaggedDelegate(engine, 0);
        imagePicker = new ImagePickerPlugin(this);
        PigeonSetup.setUpImagePickerApi(messenger, imagePicker);
        PigeonSetup.setUpPathProviderApi(messenger, new PathProviderPlugin(this));
        PigeonSetup.setUpSharedPreferencesApi(messenger, new SharedPreferencesPlugin(this));
        inAppPurchase = new InAppPurchasePlugin(messenger);
        PigeonSetup.setUpInAppPurchaseApi(messenger, inAppPurchase);
        webview = new ProxyRegistrar(messenger);
        PluginUtils.setUpAssetManagerMessages(messenger, new AssetManagerPlugin(webview, getAssets()));
        bindWebView("DownloadListener.pigeon_defaultConstructor", new ProxyApi(webview), 14);
        bindWebView("JavaScriptChannel.pigeon_defaultConstructor", new ProxyApi(webview), 15);
        bindWebView("SslError.hasError", null, 16);
        bindWebView("WebStorage.instance", new StorageProxyApi(webview), 17);
        WebViewClientProxyApi clients = new WebViewClientProxyApi(webview);
        // WebViewClient constructor channel. The first list element is the instance id under which
        // a new client is registered. Success replies with a wrapped null, and any
        // RuntimeException replies as a wrapped error.
        new nd(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_defaultConstructor", webview.codec, null, 25, false)
                .x((message, reply) -> {
                    try {
                        webview.instanceRegistry.addInstance((Long) ((List) message).get(0), clients.pigeon_defaultConstructor());
                        reply.reply(PigeonUtils.wrapResult(null));
                    } catch (RuntimeException e) {
                        reply.reply(ErrorReplies.wrapError(e));
                    }
                });
        PluginUtils.setUpPreviewMessages(messenger, new PreviewProxyApi(camerax));
        PluginUtils.setUpCameraControlMessages(messenger, new CameraControlApi(camerax));
    }

    /**
     * Prefixes channel with the webview_flutter_android pigeon namespace and passes x a
     * DispatchAdapter built from api and requestClass.
     */
    private void bindWebView(String channel, Object api, int requestClass) {
        new nd(messenger, "dev.flutter.pigeon.webview_flutter_android." + channel, webview.codec, null, 25, false)
                .x(new DispatchAdapter(api, requestClass));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on, whatever requestCode is. If no pick is waiting, the picker
        // keeps the paths for retrieveLostResults.
        imagePicker.onResult(resultCode, data);
    }
}
