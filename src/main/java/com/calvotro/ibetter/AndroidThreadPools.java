package com.calvotro.ibetter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background pool for Android: CPU count + 1 core threads, at most 2 x CPU count + 1, idle threads
 * (core ones too) end after one second.
 */
public final class AndroidThreadPools {
    public static ExecutorService newCachedThreadPool() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
