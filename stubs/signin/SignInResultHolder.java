// Stand-in for Play services' SignInResponse: the sign-in status and the resolved account.
package signin;

import accounts.ResolveAccountResponse;

import connection.ConnectionResult;

public final class SignInResultHolder {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveResponse;

    public SignInResultHolder(ConnectionResult connectionResult, ResolveAccountResponse resolveResponse) {
        this.connectionResult = connectionResult;
        this.resolveResponse = resolveResponse;
    }
}
