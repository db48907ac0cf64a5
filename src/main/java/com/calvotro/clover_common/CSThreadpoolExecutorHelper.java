package com.calvotro.clover_common;

import android.os.Handler;
import android.os.Looper;

import com.calvotro.ibetter.MainThreadExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared background pool, or (getMainThreadInstance) on the main thread.
 */
public class CSThreadpoolExecutorHelper {
    private static CSThreadpoolExecutorHelper instance;
    private static CSThreadpoolExecutorHelper mainThreadInstance;

    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CSThreadpoolExecutorHelper(Executor executor) {
        this.executor = executor;
    }

    public static synchronized CSThreadpoolExecutorHelper getInstance() {
        if (instance == null) {
            instance = new CSThreadpoolExecutorHelper(Executors.newCachedThreadPool());
        }
        return instance;
    }

    public static synchronized CSThreadpoolExecutorHelper getMainThreadInstance() {
        if (mainThreadInstance == null) {
            mainThreadInstance = new CSThreadpoolExecutorHelper(new MainThreadExecutor());
        }
        return mainThreadInstance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(() -> execute(runnable), delayMillis);
    }
}
