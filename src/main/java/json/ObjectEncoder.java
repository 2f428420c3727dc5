/*
 * Writes one object's content into the encoder passed in and may throw IOException.
 */
package json;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonStreamEncoder encoder) throws IOException;
}
