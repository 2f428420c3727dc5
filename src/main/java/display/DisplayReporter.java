/*
 * Bundles the application, window, policy, layout and a DispatchCallback used for display
 * reporting; every field is final and set once in the constructor, and the class has no behavior
 * of its own.
 */
package display;

import android.app.Application;

import dispatch.DispatchCallback;

public final class DisplayReporter {
    public final Application application;
    public final DisplayWindow window;
    public final DisplayPolicy policy;
    public final DisplayLayout layout;
    public final DispatchCallback callback;

    public DisplayReporter(Application application, DisplayWindow window, DisplayPolicy policy, DisplayLayout layout, DispatchCallback callback) {
        this.application = application;
        this.window = window;
        this.policy = policy;
        this.layout = layout;
        this.callback = callback;
    }
}
