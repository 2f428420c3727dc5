/*
 * Implements the asset API over one Android AssetManager. instance returns that manager, and list
 * returns the entries under a path as a fixed-size list. A file path is the name prefixed with
 * flutter_assets/; the manager argument is not used for this.
 */
package pigeon;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import webview.ProxyRegistrar;

public final class AssetManagerPlugin extends AssetManagerApi {
    private final AssetManager assets;

    public AssetManagerPlugin(ProxyRegistrar registrar, AssetManager assets) {
        super(registrar);
        this.assets = assets;
    }

    public Object instance() {
        return assets;
    }

    public List list(Object assetManager, String path) throws IOException {
        return Arrays.asList(((AssetManager) assetManager).list(path));
    }

    public String getAssetFilePathByName(Object assetManager, String name) {
        return "flutter_assets/" + name;
    }
}
