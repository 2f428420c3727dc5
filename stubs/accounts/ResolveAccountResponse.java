// Stand-in for Play services' ResolveAccountResponse: the status and the account accessor binder.
package accounts;

import android.os.IBinder;

import connection.ConnectionResult;

public final class ResolveAccountResponse {
    public final ConnectionResult connectionResult;
    public final IBinder accountAccessorBinder;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accountAccessorBinder) {
        this.connectionResult = connectionResult;
        this.accountAccessorBinder = accountAccessorBinder;
    }
}
