/*
 * A JUnit rule that gives every test the same StubServer state. before() starts the shared server
 * only on its first call, then restores the seed data. The setters change that shared state for
 * the rest of the current test.
 */
package com.elririo.testing;

import org.junit.rules.ExternalResource;

import com.elririo.stubserver.StubServer;

/**
 * Test rule: starts the server replacement (stubs/server) once per JVM on 127.0.0.1:18080 and resets it to its seed
 * data before each test. Use as {@code @Rule public StubServerRule server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        // The server is started before it is reset, because the reset needs it running. Later
        // tests reuse the same instance, and no after() stops it.
        StubServer.startOnce();
        StubServer.resetShared();
        // Boolean.getBoolean reads a JVM system property, so -Dstubserver.trace=true prints one
        // line per test.
        if (Boolean.getBoolean("stubserver.trace")) System.out.println("stub server: reset");
    }

    /** Lets the server's billing stand-in accept payments for this test (it is reset to unpaid before the next). */
    public void setBillingPays(boolean pays) {
        StubServer.setBillingPays(pays);
    }

    /** The server asks for at least this app version (its min_version) until the next test. */
    public void setMinVersion(String version) {
        StubServer.setSharedMinVersion(version);
    }

    /** The server's open sessions time out: their tokens get code 207 from now on. */
    public void expireSessions() {
        StubServer.expireSharedSessions();
    }

    /** The server ends its open sessions: their tokens get code 300 from now on. */
    public void endSessions() {
        StubServer.endSharedSessions();
    }

    /** The tracked actions the server has collected (activity/collect), each with the uid that sent it. */
    public java.util.List<Object> activities() throws Exception {
        return StubServer.sharedActivities();
    }
}
