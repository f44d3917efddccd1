package com.ixvatro.peoplezh;

import com.facebook.soloader.SoLoader;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port of this machine and points the app at it (the one
 * setting, peoplezh.server), before the test's Application is created. Use as a @ClassRule.
 */
public class ServerRule extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        // Robolectric has no native libraries: Fresco's SoLoader must not look for them.
        SoLoader.setInTestMode();
        String given = System.getProperty("peoplezh.server");
        if (given == null || given.isEmpty() || System.getProperty("peoplezh.server.own") != null) {
            server = new StubServer().start(0);
            System.setProperty("peoplezh.server", server.url());
            System.setProperty("peoplezh.server.own", "true");
        }
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    public StubServer server() {
        return server;
    }
}
