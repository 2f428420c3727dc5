/*
 * Creates one Parser per component and returns that same instance on every call.
 */
package model;

import parse.Parser;

public final class ModelComponent {
    private final Parser parser = new Parser();

    public Parser getParser() {
        return parser;
    }
}
