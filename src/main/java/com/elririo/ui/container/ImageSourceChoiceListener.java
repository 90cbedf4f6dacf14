/*
 * Runs the choice from the sign-up avatar dialog. Choice 0 starts the camera writing to a fixed
 * temporary file, and any other choice opens an image picker. The two request codes let the
 * fragment tell the results apart.
 */
package com.elririo.ui.container;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elririo.utils.StorageUtils;

import java.io.File;

/** Picks the avatar source of the sign-up form: 0 takes a photo (request 0), 1 opens the gallery (request 1). */
class ImageSourceChoiceListener implements DialogInterface.OnClickListener {

    final SignupFragment fragment;

    ImageSourceChoiceListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the camera or picker activity starts.
        dialog.dismiss();
        if (which == 0) {
            // The file name is fixed, so each new photo overwrites the last one. The fragment
            // keeps the Uri because the camera writes the photo to that file rather than returning
            // it in the result.
            fragment.imageUri = Uri.fromFile(new File(StorageUtils.getTempDir(), "signup_avatar.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.imageUri);
            fragment.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 1);
        }
    }
}
