package pathprovider;

import java.util.List;

/**
 * directory is the index of the Dart StorageDirectory value (root, music, podcasts, ringtones,
 * alarms, notifications, pictures, movies, downloads, dcim, documents).
 */
public interface PathProviderApi {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List getExternalCachePaths();

    List getExternalStoragePaths(long directory);
}
