// Stand-in for Flutter's DartExecutor messenger proxy: the BinaryMessenger the engine gives to plugins.
package messaging;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

public interface Messenger extends BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void setHandler(String channel, MessageHandler handler);

    TaskQueue newTaskQueue();

    default TaskQueue getTaskQueue() {
        return newTaskQueue();
    }
}
