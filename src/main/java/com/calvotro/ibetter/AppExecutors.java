/*
 * Supplies a shared cached background pool and an executor that runs tasks on the calling thread
 * until they nest too deeply. The pool comes from AndroidThreadPools when the java.runtime.name
 * property mentions android, and from Executors otherwise; a missing property counts as not
 * Android. Overflow from the depth-limited executor goes to the static instance's background pool.
 */
package com.calvotro.ibetter;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
  public static final AppExecutors instance = new AppExecutors();

  public final Executor boundedExecutor;
  public final ExecutorService backgroundExecutor;

  public AppExecutors() {
    String runtime = System.getProperty("java.runtime.name");
    if (runtime == null || !runtime.toLowerCase(Locale.US).contains("android")) {
      // not on Android: a plain cached thread pool
      backgroundExecutor = Executors.newCachedThreadPool();
    } else {
      // we are on android
      backgroundExecutor = AndroidThreadPools.newCachedThreadPool();
    }

    // created but not kept
    Executors.newSingleThreadScheduledExecutor();
    boundedExecutor = new DepthLimitedExecutor();
  }

  /**
   * Number of nested inline runs allowed per thread; the sixteenth nested call is handed to the
   * background pool instead.
   */
  private static final int CALLER_EXECUTOR_MAXIMUM_ALLOWED_STACK_DEPTH = 15;

  private static class DepthLimitedExecutor implements Executor{

    public ThreadLocal<Integer> depth = new ThreadLocal<>();

    public DepthLimitedExecutor() {

    }

    @Override public void execute(Runnable command) {
      Integer current = depth.get();
      current = current == null ? 0 : current;
      depth.set(++current);

      try {
        if (current <= CALLER_EXECUTOR_MAXIMUM_ALLOWED_STACK_DEPTH) {
          command.run();
        } else {
          instance.backgroundExecutor.execute(command);
        }
      } finally {
        // Runs in finally so the count drops even when the task throws, keeping the depth equal to
        // the calls still on this thread's stack.
        decrementDepth();
      }
    }

    public final int decrementDepth() {
      Integer currentDepth = depth.get();
      currentDepth = currentDepth == null ? 0 : currentDepth;
      if (--currentDepth == 0) {
        depth.remove();
      } else {
        depth.set(currentDepth);
      }
      return currentDepth;
    }

  }

}
