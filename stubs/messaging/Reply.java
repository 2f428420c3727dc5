// Stand-in for Flutter's BinaryMessenger.BinaryReply: receives the encoded reply, or null when nobody answered.
package messaging;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}
