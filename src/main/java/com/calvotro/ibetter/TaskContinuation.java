/*
 * Continuation that, once the awaited task completes, hands the stored task runner, next
 * continuation and executor, together with the completed task, to Task2.runContinuation, and
 * itself returns null.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Executor;

public class TaskContinuation implements Continuation{
    public final TaskRunner task;
    public final Continuation continuation;
    public final Executor executor;

    public TaskContinuation(Task2 source, TaskRunner task, Continuation continuation, Executor executor) {
        this.task = task;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(Task2 completion) throws Exception {
        Task2.runContinuation(task,continuation,completion,executor);
        return null;
    }
}
