/*
 * Queries for app and external storage directory paths; getExternalStoragePaths takes a numeric
 * directory selector.
 */
package pathprovider;

import java.util.List;

public interface PathProviderApi {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List getExternalCachePaths();

    List getExternalStoragePaths(long directory);
}
