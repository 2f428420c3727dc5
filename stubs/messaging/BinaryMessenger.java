// Stand-in for Flutter's BinaryMessenger: registers binary handlers per channel and sends encoded messages.
package messaging;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

public interface BinaryMessenger {
    TaskQueue getTaskQueue();

    void setHandler(String channel, MessageHandler handler, TaskQueue queue);

    void send(String channel, ByteBuffer message, Reply reply);
}
