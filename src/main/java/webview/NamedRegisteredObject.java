/*
 * Registered object that also carries a fixed public string name alongside its API.
 */
package webview;

public final class NamedRegisteredObject extends RegisteredObject {
    public final String name;

    public NamedRegisteredObject(String name, ProxyApi api) {
        super(api);
        this.name = name;
    }
}
