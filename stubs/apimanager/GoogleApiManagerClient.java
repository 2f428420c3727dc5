// Stand-in for Play services' GoogleApiManager client connection: the account it got, or the
// failure that ended it.
package apimanager;

import accounts.AccountAccessor;

import connection.ConnectionResult;

import java.util.Set;

public final class GoogleApiManagerClient {
    public AccountAccessor accountAccessor;
    public Set scopes;
    public boolean connected;
    public final Object signInClient;
    public ConnectionResult failure;

    public GoogleApiManagerClient(Object signInClient) {
        this.signInClient = signInClient;
    }

    public void fail(ConnectionResult result) {
        failure = result;
        connected = false;
    }
}
