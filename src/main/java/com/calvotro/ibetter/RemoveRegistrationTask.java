/*
 * Task with code 4 that removes the listener registration stored under key from a client registry
 * and completes its TaskSource. When no registration is stored under the key, the task result is
 * set to false.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class RemoveRegistrationTask extends RegistrationTask<Boolean> {
    /**
     * Key that looks up the registration in the client registry's map.
     */
    public final ListenerKey<?> key;

    public RemoveRegistrationTask(ListenerKey<?> clientKey, TaskSource<Boolean> taskCompletionSource) {
        super(4, taskCompletionSource);
        this.key = clientKey;
    }

    @Override
    public final void onFinished(ApiStatus status, boolean z) {
    }

    @Override
    public final ApiFeature[] checkNotRegistered(ApiManager.ClientRegistry<?> clientRegistry) {
        if ((ListenerRegistration) clientRegistry.registrations.get(this.key) != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final void removeRegistration(ApiManager.ClientRegistry<?> clientRegistry) throws RemoteException {
        // remove both tests for and drops the registration in one step.
        if ((ListenerRegistration) clientRegistry.registrations.remove(this.key) != null) {
            ApiDefinition.Client client = clientRegistry.client;
            TaskSource<Boolean> source = this.taskSource;
            throw null;
        }
        // Reached only when nothing was registered under the key, so the task completes with
        // false.
        TaskSource<Boolean> source = this.taskSource;
        Boolean result = false;
        source.task.setResult(result);
    }
}
