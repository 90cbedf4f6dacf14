// Stand-in for Facebook SDK 3.x com.facebook.SessionState (sign-in service, not rebuilt).
package com.facebook;

/** States of the Session stand-in. */
public enum SessionState {
    /**
     * Unlike the SDK, this stub has no CREATED_TOKEN_LOADED or OPENING state.
     */
    CREATED(false, false), OPENED(true, false), OPENED_TOKEN_UPDATED(true, false),
    CLOSED_LOGIN_FAILED(false, true), CLOSED(false, true);

    private final boolean opened;
    private final boolean closed;

    SessionState(boolean opened, boolean closed) {
        this.opened = opened;
        this.closed = closed;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return closed;
    }
}
