/*
 * Closeable image with format, size, pixel planes and image info; each plane exposes its data as a
 * ByteBuffer.
 */
package camera;

import imageinfo.ImageInfo;

import java.nio.ByteBuffer;

public interface ImageFrame extends AutoCloseable {
    int getFormat();

    int getWidth();

    int getHeight();

    Plane[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface Plane {
        ByteBuffer getBuffer();
    }
}
