/*
 * Base for proxy API classes, holding the registrar they were created with.
 */
package webview;

public class ProxyApi {
    public final ProxyRegistrar registrar;

    public ProxyApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
