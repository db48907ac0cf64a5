/*
 * Executor that posts every runnable to a handler on the main looper, so tasks run later on the UI
 * thread in the order they were posted.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 简单的线程池类，总是提交到主线程中运行
 */
public class MainThreadExecutor implements Executor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
