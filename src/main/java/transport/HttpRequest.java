/*
 * Immutable description of an HTTP request: the target URL, an API key and an untyped body.
 */
package transport;

import java.net.URL;

public final class HttpRequest {
    public final URL url;

    public final String apiKey;

    public final Object body;

    public HttpRequest(URL url, String apiKey, Object body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }
}
