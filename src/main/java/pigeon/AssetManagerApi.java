/*
 * Abstract asset operations called from the channel: supply the instance to register, list a path,
 * and map an asset name to a file path.
 */
package pigeon;

import java.io.IOException;
import java.util.List;

import webview.ProxyRegistrar;

public abstract class AssetManagerApi {
    public final ProxyRegistrar registrar;

    public AssetManagerApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }

    public abstract Object instance();

    public abstract List list(Object assetManager, String path) throws IOException;

    public abstract String getAssetFilePathByName(Object assetManager, String name);
}
