/*
 * Flutter error subtype that passes its code, message and details straight to FlutterError.
 */
package webview;

import errors.FlutterError;

public final class ProxyError extends FlutterError {
    public ProxyError(String code, String message, Object details) {
        super(code, message, details);
    }
}
