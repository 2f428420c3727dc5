/*
 * Keeps an executor; transform installs a mode-0 ResultDispatcher as the output's consumer.
 */
package app.processing;

import capture.ImageOutput;

import java.util.concurrent.Executor;

public class ImageProcessor {
    public final Executor executor;

    public ImageProcessor(Executor executor) {
        this.executor = executor;
    }

    public void transform(ImageOutput output) {
        output.consumer = new ResultDispatcher(this, 0);
    }
}
