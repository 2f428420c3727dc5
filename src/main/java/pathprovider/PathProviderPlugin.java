/*
 * Answers path queries from an Android Context. Each single-directory query returns the path of
 * one Context directory. The two list queries drop null entries from the arrays Context returns,
 * then convert the rest to absolute paths.
 */
package pathprovider;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PathProviderPlugin implements PathProviderApi {
    /**
     * Indexed by the directory argument of getExternalStoragePaths. Index 0 is null, which passes
     * null to getExternalFilesDirs. An index outside 0..10 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPES = {null, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS,
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOCUMENTS};
    private final Context context;

    public PathProviderPlugin(Context context) {
        this.context = context;
    }

    public String getTemporaryPath() {
        return context.getCacheDir().getPath();
    }

    public String getApplicationSupportPath() {
        return context.getFilesDir().getPath();
    }

    /**
     * Private app directory named flutter; getDir creates it if it is absent.
     */
    public String getApplicationDocumentsPath() {
        return context.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }

    /**
     * Returns the same directory as getTemporaryPath.
     */
    public String getApplicationCachePath() {
        return context.getCacheDir().getPath();
    }

    public String getExternalStoragePath() {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null, and that null is passed on to the caller.
        return dir == null ? null : dir.getAbsolutePath();
    }

    public List getExternalCachePaths() {
        return paths(context.getExternalCacheDirs());
    }

    public List getExternalStoragePaths(long directory) {
        // The long is cast to int before indexing; for example, 6 selects DIRECTORY_PICTURES.
        return paths(context.getExternalFilesDirs(TYPES[(int) directory]));
    }

    private static List paths(File[] dirs) {
        ArrayList<String> paths = new ArrayList<>();
        for (File dir : dirs) {
            if (dir != null) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return paths;
    }
}
