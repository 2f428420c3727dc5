/*
 * Proxy API subclass that adds nothing beyond the registrar stored by ProxyApi.
 */
package webview;

public final class StorageProxyApi extends ProxyApi {
    public StorageProxyApi(ProxyRegistrar registrar) {
        super(registrar);
    }
}
