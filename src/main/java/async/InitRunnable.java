/*
 * Runs manager.initialize(context) while holding the manager's serviceLock, so it cannot overlap
 * other code that synchronizes on that lock.
 */
package async;

import adsclient.MobileAdsSettingManager;

import android.content.Context;

public class InitRunnable implements Runnable {
    private final MobileAdsSettingManager manager;
    private final Context context;

    public InitRunnable(MobileAdsSettingManager manager, int kind, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager.serviceLock) {
            manager.initialize(context);
        }
    }
}
