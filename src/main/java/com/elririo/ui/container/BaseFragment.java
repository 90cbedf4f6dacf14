/*
 * Base class for tab fragments. The stale flag lets a host request a refresh that takes effect now
 * or when the fragment is next resumed.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment shown as a tab of a host activity. The host refreshes it (now when it is on screen,
 * else on its next resume through isRefreshNeeded) and hands it new arguments when the tab is
 * opened again.
 */
public abstract class BaseFragment extends Fragment {

    private boolean refreshNeeded;

    /** Reloads what the fragment currently shows. */
    public abstract void refreshCurrentView();

    /** Applies arguments (or saved state) to the fragment. */
    public abstract void restoreState(Bundle state);

    /**
     * The flag is always set. An immediate reload happens only when forced and the fragment is
     * resumed; otherwise the flag waits until the host checks isRefreshNeeded.
     */
    public void refresh(boolean force) {
        setRefreshNeeded(true);
        if (force && isResumed()) {
            refreshCurrentView();
        }
    }

    /**
     * Null arguments leave the current state as it is; restoreState is never called with null from
     * here.
     */
    public void updateArguments(Bundle args) {
        if (args != null) {
            restoreState(args);
        }
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
