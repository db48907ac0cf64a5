/*
 * Creates threads through the platform default factory and gives every one of them the same fixed
 * name. Each task is wrapped in a PriorityRunnable with value 0.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory;
    public final String threadName;

    public  NamedThreadFactory(String name) {
        defaultFactory = Executors.defaultThreadFactory();
        // A null name fails here with the given message, before any thread can be made.
        Preconditions.checkNotNull((Object)name, (Object)"Name must not be null");
        threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
        // Renaming after creation replaces the default factory's generated name, so all threads
        // share threadName.
        newThread.setName(threadName);
        return newThread;
    }
}
