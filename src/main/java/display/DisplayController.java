/*
 * Holds the display collaborators passed in at construction: application, window, handler, cache,
 * transformer, parser, reporter and policy. It adds no logic of its own, and all eight references
 * are final, so a controller keeps the same collaborators for its whole lifetime.
 */
package display;

import android.app.Application;
import android.os.Handler;

import parse.Parser;

public final class DisplayController {
    public final Application application;
    public final DisplayWindow window;
    public final Handler handler;
    public final DisplayCache cache;
    public final Transformer transformer;
    public final Parser parser;
    public final DisplayReporter reporter;
    public final DisplayPolicy policy;

    public DisplayController(Application application, DisplayWindow window, Handler handler, DisplayCache cache,
            Transformer transformer, Parser parser, DisplayReporter reporter, DisplayPolicy policy) {
        this.application = application;
        this.window = window;
        this.handler = handler;
        this.cache = cache;
        this.transformer = transformer;
        this.parser = parser;
        this.reporter = reporter;
        this.policy = policy;
    }
}
