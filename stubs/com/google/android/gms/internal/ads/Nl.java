// Stand-in for the Mobile Ads initialization listener (kind 1): marks the manager initialized and
// answers every waiting callback with the status.
package com.google.android.gms.internal.ads;

import adsclient.MobileAdsSettingManager;

import initialization.InitCallback;

import java.util.ArrayList;

public final class Nl {
    private final MobileAdsSettingManager manager;

    public Nl(MobileAdsSettingManager manager, int kind) {
        this.manager = manager;
    }

    public void onInitialized() {
        ArrayList<InitCallback> callbacks;
        synchronized (manager.initLock) {
            manager.initialized = true;
            manager.initializing = false;
            callbacks = new ArrayList<>(manager.pendingCallbacks);
            manager.pendingCallbacks.clear();
        }
        for (InitCallback callback : callbacks) {
            callback.onInitialized(manager.getStatus());
        }
    }
}
