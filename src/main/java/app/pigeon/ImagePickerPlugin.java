/*
 * Implements the image picker by launching a camera-capture or content-picking intent, then
 * turning the activity result into file paths in the cache directory. pick records the request's
 * replier, resize options and camera file. onResult, called from the activity, consumes them,
 * copies or resizes the media and replies. Only one request is in flight at a time, and all state
 * is guarded by the object's monitor.
 */
package app.pigeon;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import errors.FlutterError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class ImagePickerPlugin implements ImagePickerApi {
    private final Activity activity;
    /**
     * Replier of the request in flight; while non-null, new picks are refused with already_active.
     */
    private MessageReplier pending;
    private NumericTriple options;
    private File cameraFile;
    /**
     * Paths from a result that found no replier; handed out once, then cleared.
     */
    private ArrayList lost;

    public ImagePickerPlugin(Activity activity) {
        this.activity = activity;
    }

    public void pickImages(Object source, NumericTriple options, Object generalOptions, MessageReplier result) {
        pick(source, "image/*", options, generalOptions, result);
    }

    public void pickVideos(Object source, Object videoOptions, Object generalOptions, MessageReplier result) {
        pick(source, "video/*", null, generalOptions, result);
    }

    public void pickMedia(TripleHolder options, Object generalOptions, MessageReplier result) {
        pick(null, "*/*", options.triple, generalOptions, result);
    }

    public synchronized Object retrieveLostResults() {
        ArrayList paths = lost;
        lost = null;
        return paths;
    }

    private synchronized void pick(Object source, String type, NumericTriple options, Object generalOptions, MessageReplier result) {
        if (pending != null) {
            result.replyError(new FlutterError("already_active", "Image picker is already active", null));
            return;
        }
        boolean video = type.startsWith("video");
        // Camera is used when source is a list whose first element is 0; a null source, as from
        // pickMedia, always picks content.
        boolean camera = source != null && ((Number) ((List) source).get(0)).intValue() == 0;
        // A gallery pick sets this to null, so onResult reads the intent data instead of a capture
        // file.
        cameraFile = camera ? new File(activity.getCacheDir(), "image_picker" + System.nanoTime() + (video ? ".mp4" : ".jpg")) : null;
        Intent intent = camera
                ? new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile))
                : new Intent(Intent.ACTION_GET_CONTENT).setType(type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, (Boolean) ((List) generalOptions).get(0))
                        .putExtra(Intent.EXTRA_MIME_TYPES, type.equals("*/*") ? new String[] {"image/*", "video/*"} : new String[] {type});
        // State is stored before the intent is posted to the UI thread, so it is in place before
        // the picker activity can return.
        pending = result;
        this.options = options;
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, 2342));
    }

    public synchronized void onResult(int resultCode, Intent data) {
        MessageReplier result = pending;
        // Cleared first, so a new pick can start even if copying fails below.
        pending = null;
        ArrayList<String> paths = new ArrayList<>();
        try {
            // A set cameraFile takes priority over intent data.
            if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                paths.add(resize(cameraFile));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                // Multi-selection arrives as ClipData; a single item only through getData.
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    paths.add(copy(clip.getItemAt(i).getUri()));
                }
                if (clip == null && data.getData() != null) {
                    paths.add(copy(data.getData()));
                }
            }
        } catch (IOException e) {
            // On an I/O failure the error is replied when possible, and nothing is kept as lost.
            if (result != null) {
                result.replyError(new FlutterError("no_valid_media_uri", e.getMessage(), null));
            }
            return;
        }
        // Cancelled or failed results reach here with an empty list, which is still replied as
        // success.
        if (result == null) {
            lost = paths;
        } else {
            result.replyListSuccess(paths);
        }
    }

    private String copy(Uri uri) throws IOException {
        String name = String.valueOf(uri.getLastPathSegment());
        // Keeps the extension of the last path segment: photo.png gives .png. A name with no dot
        // gives lastIndexOf -1, clamped to 0, so the whole name becomes the suffix.
        File file = File.createTempFile("image_picker", name.substring(Math.max(0, name.lastIndexOf('.'))), activity.getCacheDir());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return resize(file);
    }

    private String resize(File file) throws IOException {
        NumericTriple o = options;
        // Decoding is skipped, and the file returned unchanged, when there are no options, or when
        // neither size bound is set and longValue is at least 100.
        Bitmap bitmap = o == null || o.firstDouble == null && o.secondDouble == null && o.longValue >= 100 ? null : BitmapFactory.decodeFile(file.getPath());
        // Also reached when the file cannot be decoded as a bitmap, such as a video.
        if (bitmap == null) {
            return file.getPath();
        }
        // Never enlarges. A 4000x3000 image with firstDouble 1000 and no secondDouble gives scale
        // 0.25, so 1000x750. With only longValue below 100, scale stays 1 and only the JPEG
        // quality changes.
        double scale = Math.min(1, Math.min(o.firstDouble == null ? 1 : o.firstDouble / bitmap.getWidth(), o.secondDouble == null ? 1 : o.secondDouble / bitmap.getHeight()));
        File out = File.createTempFile("image_picker", ".jpg", activity.getCacheDir());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Each side is at least 1 pixel, so tiny scales still give a valid bitmap.
            Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true)
                    .compress(Bitmap.CompressFormat.JPEG, o.longValue.intValue(), stream);
        }
        return out.getPath();
    }
}
