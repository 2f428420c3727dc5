/*
 * Bundles one captured image with the metadata needed to process it: an EXIF reader, the format,
 * the size, a crop rectangle, the rotation in degrees, a sensor-to-buffer matrix and the capture
 * result source. All fields are final and are set once by the constructor. The constructor stores
 * references to the objects passed in and does not copy them.
 */
package packets;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import camera.ImageFrame;

import cameraimpl.CaptureResultSource;

import imaging.ExifReader;

public class ImagePacket {
    public final ImageFrame image;
    public final ExifReader exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final CaptureResultSource captureResult;

    public ImagePacket(ImageFrame image, ExifReader exif, int format, Size size, Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform, CaptureResultSource captureResult) {
        this.image = image;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.captureResult = captureResult;
    }
}
