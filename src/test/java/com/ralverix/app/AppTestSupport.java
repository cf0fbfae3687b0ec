package com.ralverix.app;

import android.os.Looper;

import com.ralverix.server.BackendServer;

import org.junit.BeforeClass;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the launcher: the backend stand-in on loopback, and waiting for the app. */
public abstract class AppTestSupport {

    protected static BackendServer server;

    /**
     * Runs before the application is made, so the app's server setting points at the stand-in. One server
     * for all the tests of a run: the app keeps its HTTP client (and so the server address) once made.
     */
    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("ralverix.server", server.baseUrl());
        }
    }

    /** Lets the main looper run until background requests have answered (at most about 3 s). */
    protected static void settle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
