/*
 * Immutable outcome of an HTTP call: status code, redirect URL and a next-request time in
 * milliseconds.
 */
package cameracore;

import java.net.URL;

public final class HttpResult {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResult(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
