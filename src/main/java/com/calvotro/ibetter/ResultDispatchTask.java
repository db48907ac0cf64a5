/*
 * Wraps one sign-in result for a SignInCoordinator as a Runnable, so the dispatch happens whenever
 * and wherever the task is run.
 */
package com.calvotro.ibetter;

public final class ResultDispatchTask implements Runnable {
    public final SignInCoordinator owner;
    public final PayResult result;

    public ResultDispatchTask(SignInCoordinator owner, PayResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInCoordinator.dispatchSignInResponse(owner, result);
    }
}
