// Stand-in for Flutter's BinaryMessenger.TaskQueueOptions: options of a new background task queue.
package messaging;

/**
 * Flutter's options hold a serial flag, true by default; these hold nothing.
 */
public class TaskQueueOptions {
}
