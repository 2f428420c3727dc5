/*
 * Streams values as JSON through Android's JsonWriter and picks a representation for each value.
 * Nulls, numbers, booleans and strings are written directly and byte arrays as Base64 text.
 * Collections become arrays and maps become objects, with add recursing into their elements. Any
 * other object goes to a value encoder for its class, which writes it freely, or else is opened as
 * an object and written by the object encoder for its class or by the fallback. Named fields go
 * through add(name, value), and finish flushes the writer.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public class JsonStreamEncoder {
    public final JsonWriter out;
    private final Map<Class, ObjectEncoder> objectEncoders;
    private final Map<Class, ObjectEncoder> valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonStreamEncoder(Writer writer, Map<Class, ObjectEncoder> objectEncoders, Map<Class, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.out = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonStreamEncoder add(Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof String) {
            out.value((String) value);
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the Base64 text on one line; for example, bytes 1, 2, 3 become AQID.
            out.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            out.beginArray();
            for (Object item : (Collection) value) {
                add(item);
            }
            out.endArray();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are converted with String.valueOf, so a null key becomes the field name
                // null.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            out.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            // This path opens and closes the object itself, so object encoders write only name and
            // value pairs through add(name, value). If no encoder matches and the fallback is
            // null, a NullPointerException is thrown after the object has been opened.
            ObjectEncoder encoder = objectEncoders.get(value.getClass());
            out.beginObject();
            (encoder != null ? encoder : fallbackEncoder).encode(value, this);
            out.endObject();
        }
        return this;
    }

    public JsonStreamEncoder add(String name, Object value) throws IOException {
        // With ignoreNullValues set, a null field writes neither its name nor its value; null
        // elements in collections are still written as null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        out.name(name);
        return add(value);
    }

    public void finish() throws IOException {
        out.flush();
    }
}
