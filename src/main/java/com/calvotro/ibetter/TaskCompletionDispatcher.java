/*
 * Forwards only failed task completions to an executor, and only while a failure listener is set.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompletionDispatcher<TResult> implements OnCompleteListener<TResult>
{
    public final Executor executor;
    public final Object lock;
    public OnFailureListener listener;

    public TaskCompletionDispatcher(Executor executor, OnFailureListener listener) {
        super();
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Successful and canceled tasks return at once, so only failures reach the listener check.
        if(task.isSuccessful() || task.isCanceled()) {
            return;
        }

        Object monitor = this.lock;
        // listener is mutable, so it is read under lock. Once it is null, later failures are
        // dropped.
        synchronized(monitor) {
            if(this.listener == null) {
                return;
            }
        }

        // The task is run on the given executor rather than on the completing thread.
        this.executor.execute(new CompleteRunnable(this, task));
    }
}
