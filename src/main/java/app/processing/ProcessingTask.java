/*
 * Runnable that turns one captured frame into its final form, starting from the ImagePacket that
 * MultiRoleHandler(0) produces from the input. Mode 0 builds a rotated, cropped postview bitmap.
 * Any other mode hands the tracker either the packet's image or a JPEG file with EXIF tags. Every
 * failure goes through fail, which closes the frame and, outside mode 0, reports to the tracker.
 */
package app.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import camera.CaptureException;

import capture.RequestCallback;

import core.Logger;

import imaging.ExifBuilder;

import packets.ImagePacket;

import util.Helpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public final class ProcessingTask implements Runnable {
    private final ProcessingInput input;
    private final int mode;

    public ProcessingTask(ImageProcessor processor, ProcessingInput input, int mode) {
        this.input = input;
        this.mode = mode;
    }

    @Override
    public void run() {
        RequestCallback tracker = input.request.tracker;
        try {
            ImagePacket packet = (ImagePacket) new MultiRoleHandler(0).apply(input);
            if (mode == 0) {
                Bitmap postview = crop(packet, decode(packet), true);
                input.image.close();
                tracker.onPostview(postview);
                return;
            }
            File file = tracker.request.outputFile;
            // With no output file, the packet's image goes to the tracker as is, and this task
            // does not close the input frame.
            if (file == null) {
                tracker.onFinalResult(packet.image);
                return;
            }
            save(packet, file);
            // The frame is closed only after save has read its buffer.
            input.image.close();
            tracker.onFinalResult(file);
        } catch (CaptureException e) {
            fail(e);
        } catch (RuntimeException | OutOfMemoryError e) {
            fail(new CaptureException("Processing failed.", e));
        }
    }

    private void fail(CaptureException e) {
        input.image.close();
        // Postview failures are only logged; the tracker never hears of them.
        if (mode == 0) {
            Logger.error("ProcessingNode", "Failed to process the postview image.", e);
        } else {
            input.request.tracker.onProcessFailure(e);
        }
    }

    private static Bitmap decode(ImagePacket packet) throws CaptureException {
        if (!Helpers.isJpegFormat(packet.format)) {
            throw new CaptureException("Only JPEG images can be decoded or saved.", null);
        }
        ByteBuffer buffer = packet.image.getPlanes()[0].getBuffer();
        // Rewinds before reading and again after, so later reads of the plane start at zero.
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        buffer.rewind();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new CaptureException("Failed to decode the JPEG image.", null);
        }
        return bitmap;
    }

    private static Bitmap crop(ImagePacket packet, Bitmap bitmap, boolean rotate) {
        Rect crop = packet.cropRect;
        Matrix rotation = new Matrix();
        if (rotate) {
            rotation.postRotate(packet.rotationDegrees);
        }
        // The rect is in the unrotated bitmap's coordinates; rotation applies after cropping, with
        // filtering.
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height(), rotation, true);
    }

    private static void save(ImagePacket packet, File file) throws CaptureException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Pixels stay unrotated here; the rotation is recorded in the EXIF orientation tag
        // instead.
        crop(packet, decode(packet), false).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        } catch (IOException e) {
            throw new CaptureException("Failed to write the image file.", e);
        }
        ExifBuilder builder = new ExifBuilder();
        int[] orientations = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
        // Degrees map by quarter turns modulo 4: 270 gives index 3, ROTATE_270, and 450 gives
        // index 1, ROTATE_90.
        builder.write(ExifInterface.TAG_ORIENTATION, String.valueOf(orientations[packet.rotationDegrees / 90 % 4]), builder.tags);
        // Capture-result EXIF fields join the same tag list after orientation, and all are written
        // in one saveAttributes call.
        packet.captureResult.populateExifData(builder);
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            for (Map.Entry<String, String> tag : builder.tags) {
                exif.setAttribute(tag.getKey(), tag.getValue());
            }
            exif.saveAttributes();
        } catch (IOException e) {
            throw new CaptureException("Failed to write the EXIF data.", e);
        }
    }
}
