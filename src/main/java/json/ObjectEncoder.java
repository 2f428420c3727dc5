package json;

import java.io.IOException;

/**
 * An object encoder writes the value's fields with encoder.add(name, value) inside the object that
 * JsonStreamEncoder opened; a value encoder writes one plain value with encoder.add(value).
 */
public interface ObjectEncoder {
    void encode(Object value, JsonStreamEncoder encoder) throws IOException;
}
