// Stand-in for the Mobile Ads loader service: there is no ad server here, so it only keeps the
// requests it was sent.
package ads;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public final class AdLoaderService {
    public final ArrayList<Bundle> requests = new ArrayList<>();

    public synchronized void loadAd(Bundle request) throws RemoteException {
        requests.add(request);
    }
}
