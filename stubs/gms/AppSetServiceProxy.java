// Stand-in for Play services' IAppSetService proxy: the remote service binder.
package gms;

import android.os.IBinder;

public final class AppSetServiceProxy {
    public final IBinder remote;

    public AppSetServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}
