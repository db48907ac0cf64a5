/*
 * Coordinates an account sign-in. It holds the client settings and required scopes, starts sign-in
 * on the client once connected, and reports outcomes to the callbacks object. onSignInComplete
 * posts each result to the handler wrapped in a ResultDispatchTask. In onSignInResponse, both the
 * sign-in outcome and the account resolution must succeed before onAccountResolved gets the
 * resolved client and scopes; any failure goes to onSignInFailed, and the client is disconnected
 * in every case. client and callbacks are assigned from outside and must be set before these
 * callbacks fire, since each casts them.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import com.google.android.gms.common.internal.Preconditions;

public final class SignInCoordinator extends SignInResultStub implements ConnectionListener, ConnectionFailureListener {
    public static Api.AbstractClientBuilder<? extends AccountSignInClient, AccountSignInOptions> DEFAULT_CLIENT_BUILDER = AccountSignIn.clientBuilder;
    public final Api.AbstractClientBuilder<? extends AccountSignInClient, AccountSignInOptions> clientBuilder;
    public final Context context;
    public final Handler handler;
    public Set<Scope> scopes;
    public ClientSettings settings;
    public SignInListener callbacks;
    public AccountSignInClient client;

    public SignInCoordinator(Context context, Handler handler, ClientSettings clientSettings) {
        // The static default builder is always used; the constructor takes no builder.
        Api.AbstractClientBuilder<? extends AccountSignInClient, AccountSignInOptions> abstractClientBuilder = DEFAULT_CLIENT_BUILDER;
        this.context = context;
        this.handler = handler;
        // Rejects null settings up front; the required scopes are taken from them once, at
        // construction.
        Preconditions.checkNotNull((Object) clientSettings, (Object) "ClientSettings must not be null");
        this.settings = clientSettings;
        this.scopes = clientSettings.requiredScopes;
        this.clientBuilder = abstractClientBuilder;
    }

    @Override
    public final void onSignInComplete(PayResult result) {
        this.handler.post(new ResultDispatchTask(this, result));
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ((SignInStarter) this.client).signIn((SignInResultReceiver) this);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        ((GmsClient) this.client).disconnect();
    }

    @Override
    public final void onConnectionFailed(ConnectionOutcome outcome) {
        ((ApiConnectionManager.ClientConnection) this.callbacks).onSignInFailed(outcome);
    }

    /**
     * The client is disconnected after every outcome, so each coordinator handles one sign-in
     * response.
     */
    public final void onSignInResponse(PayResult result) {
        ConnectionOutcome outcome = result.outcome;
        if (outcome.isSuccess()) {
            AccountResolution resolution = result.resolution;
            outcome = resolution.outcome;
            if (outcome.isSuccess()) {
                ((ApiConnectionManager.ClientConnection) this.callbacks).onAccountResolved(resolution.getClient(), this.scopes);
            } else {
                String valueOf = String.valueOf(outcome);
                StringBuilder stringBuilder = new StringBuilder(valueOf.length() + 48);
                stringBuilder.append("Sign-in succeeded with resolve account failure: ");
                stringBuilder.append(valueOf);
                // Logged as a what-a-terrible-failure event because sign-in reported success while
                // account resolution did not; the failure is still passed to the callbacks.
                Log.wtf("SignInCoordinator", stringBuilder.toString(), new Exception());
                ((ApiConnectionManager.ClientConnection) this.callbacks).onSignInFailed(outcome);
            }
        } else {
            ((ApiConnectionManager.ClientConnection) this.callbacks).onSignInFailed(outcome);
        }
        ((GmsClient) this.client).disconnect();
    }

    /**
     * Static access to onSignInResponse for code that holds only the coordinator.
     */
    public static void dispatchSignInResponse(SignInCoordinator signInCoordinator, PayResult result) {
        signInCoordinator.onSignInResponse(result);
    }

    public static SignInListener getCallbacks(SignInCoordinator signInCoordinator) {
        return signInCoordinator.callbacks;
    }
}
