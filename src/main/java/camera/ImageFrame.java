package camera;

import imageinfo.ImageInfo;

import java.nio.ByteBuffer;

// An image as processing sees it; core.ImageProxy is its name in the capture node.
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
