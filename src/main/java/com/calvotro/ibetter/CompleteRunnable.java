package com.calvotro.ibetter;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

/**
 * Hands a failed task's exception to the dispatcher's listener, if it still has one.
 */
public final class CompleteRunnable implements Runnable {
    public final TaskCompletionDispatcher<?> owner;
    public final Task<?> task;

    public CompleteRunnable(TaskCompletionDispatcher<?> owner, Task<?> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
