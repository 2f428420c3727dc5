// Stand-in for the Mobile Ads settings service (IMobileAdsSettingManager): no mediation adapters
// here, so initialize finishes at once and tells the listener.
package adsclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Nl;
import com.google.android.gms.internal.ads.Pa;

public final class AdsService {
    private Nl listener;
    public Pa adapterCreator;
    public RequestConfigParcel requestConfiguration;

    public void setInitializationListener(Nl listener) throws RemoteException {
        this.listener = listener;
    }

    public void setAdapterCreator(Pa creator) throws RemoteException {
        this.adapterCreator = creator;
    }

    public void setRequestConfiguration(RequestConfigParcel parcel) throws RemoteException {
        this.requestConfiguration = parcel;
    }

    public void initialize() {
        if (listener != null) {
            listener.onInitialized();
        }
    }
}
