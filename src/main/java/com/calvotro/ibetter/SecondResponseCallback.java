package com.calvotro.ibetter;

/**
 * Neither a response nor a failure triggers any action in this callback.
 */
public class SecondResponseCallback implements ApiCallback<AuthResponse> {

    public SecondResponseCallback(AbstractCloudSync acs) {

    }

    @Override
    public void onResponse(PayCall<AuthResponse> call, PayResponse<AuthResponse> response) {

    }

    @Override
    public void onFailure(PayCall<AuthResponse> call, Throwable t) {

    }
}
