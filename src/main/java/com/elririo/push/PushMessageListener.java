/*
 * A callback interface with a single notification that takes no arguments and returns nothing.
 */
package com.elririo.push;

/**
 * Told when a push message arrives, so an open inbox can refresh. Called on the push service's
 * worker thread.
 */
public interface PushMessageListener {
    void onPushMessageReceived();
}
