/*
 * Takes details first and passes them last to FlutterError's constructor.
 */
package app.bridge;

import errors.FlutterError;

public class CallbackError extends FlutterError {
    public CallbackError(Object details, String code, String message) {
        super(code, message, details);
    }
}
