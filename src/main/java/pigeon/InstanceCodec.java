/*
 * Extends the codec so that non-enum custom values travel as references. Such a value is written
 * as tag 255 followed by its registry identifier. On reading, a 255 tag causes that identifier to
 * be looked up in the registry. Enums keep the base encoding.
 */
package pigeon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import webview.InstanceRegistry;

public class InstanceCodec extends PigeonCodec {
    private static final int REFERENCE = 255;
    private final InstanceRegistry registry;

    public InstanceCodec(int kind, InstanceRegistry registry) {
        super(kind);
        this.registry = registry;
    }

    @Override
    void writeCustom(ByteArrayOutputStream out, Object value) {
        if (value instanceof Enum) {
            super.writeCustom(out, value);
        } else {
            out.write(REFERENCE);
            writeValue(out, registry.identifierOf(value));
        }
    }

    @Override
    Object readValue(ByteBuffer buffer) {
        // The absolute get only peeks at the tag, so the base reader still sees it when the value
        // is not a reference.
        if ((buffer.get(buffer.position()) & 0xff) != REFERENCE) {
            return super.readValue(buffer);
        }
        buffer.get();
        return registry.getInstance(((Number) super.readValue(buffer)).longValue());
    }
}
