/*
 * Looks up package info through an AppPackageHelper built from the given context. Instances come
 * only from the of factory, which creates a new provider on each call.
 */
package common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import plugin.support.AppPackageHelper;

public class PackageInfoProvider {
    private final AppPackageHelper helper;

    private PackageInfoProvider(Context context) {
        this.helper = new AppPackageHelper(context);
    }

    public static PackageInfoProvider of(Context context) {
        return new PackageInfoProvider(context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return helper.getPackageInfo(packageName, flags);
    }
}
