/*
 * Holder for the Android Application instance given at construction.
 */
package supply;

import android.app.Application;

public final class ApplicationSource {
    public final Application application;

    public ApplicationSource(Application application) {
        this.application = application;
    }
}
