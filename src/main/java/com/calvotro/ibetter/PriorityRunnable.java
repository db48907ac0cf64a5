/*
 * Wraps a task so that it sets the running thread's priority first. That priority stays on the
 * thread after the task finishes.
 */
package com.calvotro.ibetter;

public final class PriorityRunnable implements Runnable
{
  public final Runnable delegate;

  public final int priority;

  public PriorityRunnable(Runnable runnable, int priority)
  {
    delegate = runnable;
    this.priority = priority;
  }

  @Override
  public final void run()
  {
    android.os.Process.setThreadPriority(priority);
    delegate.run();
  }
}
