/*
 * Adapts an ImageReader into an ImageSource whose images come out as ImageProxy frames tagged with
 * the holder's current TagBundle. One lock guards both acquiring and closing, so acquiredCount
 * stays equal to the number of frames handed out and not yet closed.
 */
package core;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import camera.ImageFrame;

import cameracore.ImageAvailableListener;
import cameracore.ImageSource;

import config.TagBundle;

import imageinfo.ImageInfo;

public class ImageReaderHolder implements ImageSource {
    public final Object lock = new Object();
    public final ImageReader imageReader;
    /**
     * Rises on each successful acquire and falls once per closed frame; read or change it only
     * while holding lock.
     */
    public int acquiredCount;
    public TagBundle tagBundle;

    public ImageReaderHolder(ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    public void setListener(ImageAvailableListener listener, Handler handler) {
        // The reader callback passes this holder rather than the raw ImageReader, so listeners
        // pull frames through acquireLatestImage and get counted.
        imageReader.setOnImageAvailableListener(reader -> listener.onImageAvailable(this), handler);
    }

    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (lock) {
            Image image = imageReader.acquireLatestImage();
            // With no image available nothing is counted and the caller gets null.
            if (image == null) {
                return null;
            }
            acquiredCount++;
            // The frame keeps the bundle reference current at acquire time, so replacing tagBundle
            // later does not retag frames already handed out.
            return new Frame(image, tagBundle);
        }
    }

    private final class Frame implements ImageProxy {
        private final Image image;
        private final TagBundle tags;
        /**
         * Guards against a second close, which would otherwise decrement acquiredCount twice.
         */
        private boolean closed;

        Frame(Image image, TagBundle tags) {
            this.image = image;
            this.tags = tags;
        }

        @Override
        public int getFormat() {
            return image.getFormat();
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public ImageFrame.Plane[] getPlanes() {
            Image.Plane[] planes = image.getPlanes();
            ImageFrame.Plane[] result = new ImageFrame.Plane[planes.length];
            for (int i = 0; i < planes.length; i++) {
                // Each wrapper calls getBuffer on its underlying plane whenever the buffer is
                // asked for.
                result[i] = planes[i]::getBuffer;
            }
            return result;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> tags;
        }

        @Override
        public void close() {
            // Uses the holder's lock so the count update cannot interleave with an acquire.
            synchronized (lock) {
                if (!closed) {
                    closed = true;
                    image.close();
                    acquiredCount--;
                }
            }
        }
    }
}
