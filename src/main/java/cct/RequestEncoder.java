/*
 * Wraps a single config object, kept as an untyped field.
 */
package cct;

public final class RequestEncoder {
    public final Object config;

    public RequestEncoder(Object config) {
        this.config = config;
    }
}
