// Stand-in for Flutter's message handler: gets a decoded message (or a ByteBuffer at the binary level) and a reply.
package messaging;

import channel.ReplySink;

public interface MessageHandler {
    void onMessage(Object message, ReplySink reply);
}
