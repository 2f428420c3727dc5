/*
 * Base object that keeps a reference to the proxy API it belongs to.
 */
package webview;

public class RegisteredObject {
    public final ProxyApi api;

    public RegisteredObject(ProxyApi api) {
        this.api = api;
    }
}
