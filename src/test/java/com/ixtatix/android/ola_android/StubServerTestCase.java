package com.ixtatix.android.ola_android;

import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port and points the app's server_url setting at it
 * before the app first builds its client.
 */
public abstract class StubServerTestCase {
    protected StubServer server;
    protected CoreApplication app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, Paths.get("stubs/server/data.json"));
        server.start();
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        app.getSecurePreferences().edit().putString("server_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
