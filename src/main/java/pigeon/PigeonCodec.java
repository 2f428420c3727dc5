/*
 * Binary message codec. writeValue emits a one-byte type tag followed by the payload, and
 * readValue reverses this, recursing into lists and maps. Standard tags cover null, booleans, 32-
 * and 64-bit integers, doubles, UTF-8 strings, byte arrays, lists and maps. Any other value goes
 * to writeCustom, which writes tag 128 plus the value's index in types. Enums are encoded by
 * ordinal, and other classes as the list of their public non-static fields. Multi-byte numbers are
 * little-endian on both sides, and doubles are padded to an 8-byte offset.
 */
package pigeon;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.MessageCodec;
import webview.SslErrorType;

public class PigeonCodec implements MessageCodec {
    /**
     * Custom classes in tag order: types[i] is written with tag 128 + i, so reordering this array
     * changes the wire format.
     */
    private final Class[] types;

    public PigeonCodec(int kind) {
        // Kind 0 makes SslErrorType the only custom type, with tag 128; any other kind has no
        // custom types.
        this(kind == 0 ? new Class[] {SslErrorType.class} : new Class[0]);
    }

    protected PigeonCodec(Class... types) {
        this.types = types;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to a null buffer rather than to a tag-0 byte.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        // Copies the bytes into a direct buffer, then flips it so that position 0 and the limit
        // bound the encoded bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray());
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Matches writeBytes, which writes the least significant byte first.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Leftover bytes after the single top-level value mean the message is malformed.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // True and false each have their own tag and carry no payload.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            // Short and Byte are widened to int, so they decode as Integer.
            writeBytes(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeBytes(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            // Float is widened to double and decodes as Double.
            out.write(6);
            // Pads with zero bytes to the next multiple of 8. For example, a tag at offset 3
            // leaves the size at 4, so 4 zeros come before the 8 double bytes; readAlignment skips
            // them by buffer position.
            writeAlignment(out);
            writeBytes(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof String) {
            // Tag 7, then the UTF-8 byte length rather than the character count, then the bytes.
            writeBytes(out, 7, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            writeBytes(out, 8, (byte[]) value);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List) value).size());
            for (Object item : (List) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map) value).size());
            // Each entry is written key first, then value, in the map's iteration order.
            for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Values with no standard tag, such as Character, go to the custom types or fail
            // there.
            writeCustom(out, value);
        }
    }

    void writeCustom(ByteArrayOutputStream out, Object value) {
        for (int i = 0; i < types.length; i++) {
            // The first matching class wins, so a subclass listed after its superclass is written
            // with the superclass tag.
            if (types[i].isInstance(value)) {
                out.write(128 + i);
                if (value instanceof Enum) {
                    // The ordinal is written as an int; readCustom uses it to index
                    // getEnumConstants.
                    writeValue(out, ((Enum) value).ordinal());
                    return;
                }
                ArrayList fields = new ArrayList();
                try {
                    for (Field field : fieldsOf(types[i])) {
                        // Field values follow fieldsOf order, and readCustom relies on that same
                        // order to assign them back.
                        fields.add(field.get(value));
                    }
                } catch (IllegalAccessException e) {
                    // Wraps the checked access exception as an unchecked one.
                    throw new IllegalStateException(e);
                }
                writeValue(out, fields);
                return;
            }
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    Object readValue(ByteBuffer buffer) {
        // Masks to 0..255 so that tags 128 and above do not read as negative.
        int type = buffer.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                readAlignment(buffer);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = readSize(buffer);
                // The size read first fixes the element count, and each element is decoded
                // recursively.
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    // Arguments are evaluated left to right, so the key is read before the value.
                    // A duplicate key keeps the later value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            // Tags 5, 9, 10, 11 and 14 to 127 are rejected; tags from 128 up must index into
            // types.
            default:
                if (type < 128 || type - 128 >= types.length) {
                    throw new IllegalArgumentException("Message corrupted");
                }
                // The payload after a custom tag is a nested value: an int ordinal or a list of
                // fields.
                return readCustom(types[type - 128], readValue(buffer));
        }
    }

    private static Object readCustom(Class type, Object encoded) {
        if (type.isEnum()) {
            // An ordinal out of range throws ArrayIndexOutOfBoundsException.
            return type.getEnumConstants()[((Number) encoded).intValue()];
        }
        try {
            // Requires an accessible no-argument constructor; any reflective failure becomes
            // "Message corrupted".
            Object value = type.getDeclaredConstructor().newInstance();
            List fields = fieldsOf(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.get(i);
                Object item = ((List) encoded).get(i);
                // Integers decoded from tag 3 are widened to Long for long or Long fields, because
                // setting an Integer on a Long field would fail.
                if (item instanceof Integer && (field.getType() == Long.class || field.getType() == long.class)) {
                    item = ((Integer) item).longValue();
                }
                field.set(value, item);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    private static List<Field> fieldsOf(Class type) {
        // Recurses to the root class first, so inherited public fields come before the class's
        // own. Object's superclass is null, which ends the recursion.
        ArrayList<Field> fields = type.getSuperclass() == null ? new ArrayList<>() : (ArrayList<Field>) fieldsOf(type.getSuperclass());
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static void writeBytes(ByteArrayOutputStream out, long value, int count) {
        for (int i = 0; i < count; i++) {
            // Writes count bytes, least significant first; write keeps only the low 8 bits. For
            // example, 0x0102 with count 2 writes 02 and then 01.
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, int type, byte[] bytes) {
        out.write(type);
        writeSize(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes under 254 take one byte; 254 marks a 2-byte size and 255 a 4-byte size. For
        // example, 300 is written as 254, 0x2C, 0x01.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeBytes(out, size, 2);
        } else {
            out.write(255);
            writeBytes(out, size, 4);
        }
    }

    private static void writeAlignment(ByteArrayOutputStream out) {
        while (out.size() % 8 != 0) {
            out.write(0);
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size == 254) {
            // getChar reads an unsigned 16-bit value, which matches the 2-byte size form.
            return buffer.getChar();
        }
        return size == 255 ? buffer.getInt() : size;
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    private static void readAlignment(ByteBuffer buffer) {
        int mod = buffer.position() % 8;
        // Advances to the next multiple of 8; for example, position 5 moves to 8.
        if (mod != 0) {
            buffer.position(buffer.position() + 8 - mod);
        }
    }
}
