package com.calvotro.ibetter;

import android.content.Context;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.CloudStandIn;

/** The stand-in server, started once per test JVM, and the waits the cloud tests share. */
final class CloudTestSupport {
    static CloudStandIn server;

    private CloudTestSupport() {
    }

    /** Starts the stand-in if needed and has the cloud client follow this test's application. */
    static CloudStandIn start(Context app) throws IOException {
        if (server == null) server = CloudStandIn.startForApp();
        AbstractCloudSync.appContext = app;
        com.calvotro.ibetter.jobs.AppDriver.reset();
        return server;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A new user, signed up and in through the app. */
    static String signUp(Context app) throws InterruptedException {
        String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        CloudNetController.getInstance(app).register(name + "@example.org", name, "secret1");
        await(() -> UserSession.getUser(app) != null && name.equals(UserSession.getUser(app).getUsername()));
        return name;
    }
}
