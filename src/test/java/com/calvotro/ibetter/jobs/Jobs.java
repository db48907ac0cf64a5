package com.calvotro.ibetter.jobs;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// Waits (bounded) for background work, letting the main looper run its posts meanwhile.
final class Jobs {
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }
}
