/*
 * Lets a host show messages, warnings and errors, and expose its Activity.
 */
package com.elririo.ui.container;

import android.app.Activity;

public interface ActivityHost {
    void showMessage(String s);

    void showWarning(String s);

    void showError(String s);

    Activity getHostActivity();
}
