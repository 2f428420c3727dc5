// Stand-in for Flutter's DartMessenger: routes an encoded message to the handler registered for its channel and the reply back.
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.MessageHandler;
import messaging.Reply;
import messaging.TaskQueueOptions;
import tasks.TaskQueue;
import tasks.TaskResult;

public class EngineMessenger {
    private final HashMap<String, Object[]> handlers = new HashMap<>();

    public synchronized void setHandler(String channel, MessageHandler handler, TaskQueue queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Object[] {handler, queue});
        }
    }

    /**
     * Delivers to handlers registered here, unlike Flutter's DartMessenger, which forwards the
     * message to Dart.
     */
    public void send(String channel, ByteBuffer message, Reply reply) {
        Object[] entry;
        synchronized (this) {
            entry = handlers.get(channel);
        }
        if (entry == null) {
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        Runnable delivery = () -> ((MessageHandler) entry[0]).onMessage(message, answer -> {
            if (reply != null) {
                reply.reply((ByteBuffer) answer);
            }
        });
        if (entry[1] instanceof Queue) {
            ((Queue) entry[1]).executor.execute(delivery);
        } else {
            delivery.run();
        }
    }

    /**
     * Options are ignored and the queue is always serial, whereas Flutter gives a concurrent queue
     * when the options ask for one.
     */
    public TaskQueue newTaskQueue(TaskQueueOptions options) {
        return new Queue();
    }

    static final class Queue implements TaskQueue {
        final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "flutter-task-queue");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void onComplete(TaskResult task) {
        }
    }
}
