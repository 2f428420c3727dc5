/*
 * One take-picture job: the executor that runs the callback, the callback that gets the results,
 * the output file, and a mutable count of retries left.
 */
package capture;

import java.io.File;
import java.util.concurrent.Executor;

public class TakePictureRequest {
    public final Executor executor;
    public final ImageCallback callback;
    public final File outputFile;
    public int remainingRetries;

    public TakePictureRequest(Executor executor, ImageCallback callback, File outputFile, int remainingRetries) {
        this.executor = executor;
        this.callback = callback;
        this.outputFile = outputFile;
        this.remainingRetries = remainingRetries;
    }
}
