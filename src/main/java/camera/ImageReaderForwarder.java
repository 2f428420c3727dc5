/*
 * Buffers images pulled from another ImageSource and offers them again as an ImageSource, keeping
 * only the newest one when read.
 */
package camera;

import cameracore.ImageAvailableListener;
import cameracore.ImageSource;

import java.util.ArrayDeque;

public class ImageReaderForwarder implements ImageSource {
    /**
     * Guards the queue, which handleImage fills and acquireLatestImage drains from different
     * callers.
     */
    public final Object lock = new Object();
    public int imageCount;
    private final ArrayDeque<ImageFrame> queue = new ArrayDeque<>();
    private ImageAvailableListener listener;

    public void setListener(ImageAvailableListener listener) {
        this.listener = listener;
    }

    public void handleImage(ImageSource source) {
        ImageFrame image = source.acquireLatestImage();
        if (image == null) {
            return;
        }
        synchronized (lock) {
            queue.add(image);
        }
        // The listener is told after the lock is released, so its work does not hold up other
        // threads queuing images.
        if (listener != null) {
            listener.onImageAvailable(this);
        }
    }

    @Override
    public ImageFrame acquireLatestImage() {
        synchronized (lock) {
            // With A, B and C queued, C is returned and A and B are closed. An empty queue returns
            // null.
            ImageFrame latest = queue.pollLast();
            for (ImageFrame old = queue.poll(); old != null; old = queue.poll()) {
                old.close();
            }
            return latest;
        }
    }
}
