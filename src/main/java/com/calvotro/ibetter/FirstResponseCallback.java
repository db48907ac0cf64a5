package com.calvotro.ibetter;

/**
 * Neither a response nor a failure triggers any action in this callback.
 */
public class FirstResponseCallback implements ApiCallback<AuthResponse> {

    public FirstResponseCallback(BaseUpdateChecker bauc) {

    }

    @Override
    public void onResponse(PayCall<AuthResponse> call, PayResponse<AuthResponse> response) {

    }

    @Override
    public void onFailure(PayCall<AuthResponse> call, Throwable t) {

    }
}
