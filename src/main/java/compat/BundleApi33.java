/*
 * Calls the typed Bundle.getParcelable overload, which needs API level 33.
 */
package compat;

import android.os.Bundle;

public final class BundleApi33 {
    private BundleApi33() {
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> cls) {
        return bundle.getParcelable(key, cls);
    }
}
