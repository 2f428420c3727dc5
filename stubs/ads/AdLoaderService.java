// Stand-in for the Mobile Ads loader service: there is no ad server here, so it only keeps the
// requests it was sent.
package ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import java.util.ArrayList;

public final class AdLoaderService {
    public final ArrayList<Bundle> requests = new ArrayList<>();

    public synchronized void loadAd(Bundle request) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(request);
        int size = parcel.dataSize();
        parcel.recycle();
        if (size > 1024 * 1024) {
            throw new TransactionTooLargeException("data parcel size " + size + " bytes");
        }
        requests.add(request);
    }
}
