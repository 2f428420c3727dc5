// Stand-in for a Play services API client that needs an account: keeps the account access it is
// given; complete() disconnects it.
package clients;

import accounts.AccountAccessor;

import java.util.Set;

public class SignInClient extends ServiceClient {
    public AccountAccessor accountAccessor;
    public Set scopes;

    public void getRemoteService(AccountAccessor accessor, Set scopes) {
        this.accountAccessor = accessor;
        this.scopes = scopes;
    }

    public void complete() {
        service = null;
    }
}
