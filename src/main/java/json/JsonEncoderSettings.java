/*
 * Mutable settings for JsonStreamEncoder: encoders per class, a fallback encoder, and whether null
 * fields are skipped.
 */
package json;

import java.util.HashMap;

public class JsonEncoderSettings {
    public final HashMap<Class, ObjectEncoder> objectEncoders = new HashMap<>();
    public final HashMap<Class, ObjectEncoder> valueEncoders = new HashMap<>();
    public ObjectEncoder fallbackEncoder;
    public boolean ignoreNullValues;
}
