package com.lansaren.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/**
 * Starts the back end stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {

    protected StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = StoreServer.start(0);
        System.setProperty("store.api.url", server.baseUrl());
        StoreApplicaton.token = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("store.api.url");
    }

    /** Runs the main looper (where Retrofit delivers) until the condition holds, ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
