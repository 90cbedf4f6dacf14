/*
 * Wraps AlertDialog.Builder with the app's OK and Cancel labels from StringIds. Button taps go to
 * the listeners the caller passes in.
 */
package com.elririo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elririo.ui.StringIds;

/**
 * Builds the app's plain dialogs: a message with an OK button, and an OK/Cancel confirmation.
 * The dialogs are returned unshown.
 */
public class DialogUtils {

    /** A message dialog with an optional title and an OK button (okListener may be null). */
    public static AlertDialog createAlertDialog(Context context, String message, String title,
            DialogInterface.OnClickListener okListener) {
        // A null okListener still gives a working OK button; the dialog just closes when it is
        // tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(StringIds.ok, okListener);
        if (title != null)
            builder.setTitle(title);
        return builder.create();
    }

    /**
     * Builds the same dialog as createAlertDialog, with the arguments in the same order.
     */
    public static AlertDialog createDialog(Context context, String message, String title,
            DialogInterface.OnClickListener okListener) {
        return createAlertDialog(context, message, title, okListener);
    }

    /** A confirmation with OK and Cancel buttons; cancelListener hears a back-key cancel. */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnCancelListener cancelListener2) {
        // Here the title comes before the message, the reverse of createAlertDialog. Tapping
        // Cancel calls cancelListener and dismisses the dialog. Only a real cancel, such as the
        // back key, reaches cancelListener2.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(StringIds.ok, okListener)
                .setNegativeButton(StringIds.cancel, cancelListener)
                .setOnCancelListener(cancelListener2)
                .create();
    }
}
