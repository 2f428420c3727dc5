/*
 * Hands each ProcessingInput to its owner's executor as a ProcessingTask, unless the request's
 * tracker is marked aborted, in which case the image is closed at once. Mode 0 queues tasks in
 * task mode 1; any other mode queues them in task mode 0 and logs a postview message on abort.
 */
package app.processing;

import camera.LogHelper;

import functional.Receiver;

public final class ResultDispatcher implements Receiver {
    public final ImageProcessor owner;
    public final int mode;

    public ResultDispatcher(ImageProcessor owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ProcessingInput input = (ProcessingInput) obj;
                // Closing here releases the frame, since no task will run for it.
                if (input.request.tracker.aborted) {
                    input.image.close();
                    return;
                } else {
                    owner.executor.execute(new ProcessingTask(owner, input, 1));
                    return;
                }
            default:
                ProcessingInput postviewInput = (ProcessingInput) obj;
                if (postviewInput.request.tracker.aborted) {
                    LogHelper.log("ProcessingNode", "The postview image is closed due to request aborted");
                    postviewInput.image.close();
                    return;
                } else {
                    owner.executor.execute(new ProcessingTask(owner, postviewInput, 0));
                    return;
                }
        }
    }
}
