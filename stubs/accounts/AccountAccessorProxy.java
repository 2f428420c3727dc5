// Stand-in for Play services' IAccountAccessor proxy over a remote binder.
package accounts;

import android.os.IBinder;

public final class AccountAccessorProxy implements AccountAccessor {
    private final IBinder remote;

    public AccountAccessorProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
