/*
 * Handles the choice made in the profile photo dialog. Option 0 takes a new picture with the
 * camera and option 1 picks an existing image from the gallery. Any other option only closes the
 * dialog.
 */
package com.elririo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
	final EditAccountActivity activity;
	
	PhotoPickerDialogListener(EditAccountActivity editaccountActivity) {
		this.activity = editaccountActivity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// If no app can handle either intent, the exception is caught and the dialog simply stays
		// closed.
		try {
			if (which == 0) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "profile_image");
				values.put(MediaStore.Images.Media.DESCRIPTION, "Profile image taken by camera");
				// The camera is told to write into this new media store entry, and its URI is
				// stored on the activity before the camera starts under request code 0.
				activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
				activity.startActivityForResult(cameraIntent, 0);
			} else if (which == 1) {
				Intent picImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Gallery picks come back under request code 1.
				activity.startActivityForResult(picImageIntent, 1);
			}
		} catch (ActivityNotFoundException e) {
		}
	}
}
