package com.calvotro.ibetter;

import java.util.concurrent.Executors;

public class ResponseCallback implements ApiCallback<AuthResponse> {
    public final BaseUpdateChecker repository;

    public ResponseCallback(BaseUpdateChecker repository){
        this.repository=repository;
    }

    @Override
    public void onResponse(PayCall<AuthResponse> call, PayResponse<AuthResponse> response) {
        // A null response is dropped without any processing.
        if (response == null) {
            return;
        }
        // The shared executor is created on first use, and the work moves off the callback thread.
        if (Helper.ioExecutor == null) {
            Helper.ioExecutor = Executors.newCachedThreadPool();
        }

        Helper.ioExecutor.execute(new AuthResponseTask(this, response));
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(PayCall<AuthResponse> call, Throwable t) {

    }
}
