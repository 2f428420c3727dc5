// Stand-in for Mobile Ads' MobileAdsSettingManager: the singleton that initializes the SDK once and
// answers every initialize caller with the adapter status.
package adsclient;

import ads.RequestConfiguration;

import android.content.Context;
import android.os.RemoteException;

import initialization.InitCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    public final Object initLock = new Object();
    public final Object serviceLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitCallback> pendingCallbacks = new ArrayList<>();
    public AdsService service;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getStatus() {
        return Collections.singletonMap("com.google.android.gms.ads.MobileAds", initialized ? "READY" : "NOT_READY");
    }

    public void initializeService(Context context) throws RemoteException {
        if (service == null) {
            service = new AdsService();
        }
    }

    public void initialize(Context context) {
        service.initialize();
    }
}
