// Stand-in for Play services' SignInCoordinator; the sign-in service here refuses every sign-in.
package apimanager;

import android.os.Handler;
import android.os.Looper;

import clients.SignInClient;

import connection.ConnectionResult;

import futures.CallbackTask;

import signin.SignInResultHolder;

import java.util.Set;

public final class SignInCoordinator {
    private static final int SIGN_IN_REQUIRED = 4;

    public final GoogleApiManagerClient apiClient;
    public final Set scopes;
    public final SignInClient completion;

    public SignInCoordinator(GoogleApiManagerClient apiClient, Set scopes, SignInClient signInClient) {
        this.apiClient = apiClient;
        this.scopes = scopes;
        this.completion = signInClient;
    }

    public void signIn() {
        onSignInComplete(new SignInResultHolder(new ConnectionResult(SIGN_IN_REQUIRED), null));
    }

    public void onSignInComplete(SignInResultHolder result) {
        new Handler(Looper.getMainLooper()).post(new CallbackTask(result, 2, this));
    }
}
