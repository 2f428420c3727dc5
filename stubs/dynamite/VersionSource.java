// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions: local and remote module versions.
package dynamite;

import android.content.Context;

public interface VersionSource {
    int checkPermission(Context context, String moduleId);

    int checkAccess(Context context, String moduleId, boolean forceStaging);
}
