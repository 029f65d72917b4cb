package com.meltania.shimao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltania.shimao.service.MainService;
import com.meltania.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Starts the stub server on loopback and points the app's server settings at it, creates MainService
 * (the host's part) and idles the main looper until a result has arrived.
 */
public final class TestBackend {

    /** The seed's first account (stubs/server/seed.json). */
    public static final String USER = "13800000001";
    public static final String PASSWORD = "123456";

    private StubServer server;
    private ServiceController<MainService> service;

    public static TestBackend start() {
        TestBackend backend = new TestBackend();
        backend.server = StubServer.start(0);
        String host = "http://127.0.0.1:" + backend.server.port();
        System.setProperty("ecom.url", host + "/ecom/");
        System.setProperty("paycollect.url", host + "/PayCollect/");
        backend.service = Robolectric.buildService(MainService.class).create();
        return backend;
    }

    public void stop() {
        service.destroy();
        server.stop();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
