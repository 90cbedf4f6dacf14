/*
 * onCreate wires the Save and Cancel buttons. On a fresh start only, it also launches
 * CameraActivity with URIs for the overlay file and the output file. onActivityResult decodes the
 * written file into the preview bitmap, and savePhoto inserts that bitmap into the media store.
 * The bitmap is held in a field between these steps and recycled in onDestroy.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.elririo.model.store.StoreItem;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StorageUtils;

import java.io.File;

/**
 * Takes and saves the branded photo of a store item ("item"): the camera opens, for request
 * "lastRequestCode", with the overlay the chooser wrote (alert_temp_overlay.jpg in the temp
 * directory) and writes the photo to alert_temp_photo.jpg there; the photo shows here and Save puts
 * it into the device's gallery. Save answers RESULT_OK, cancel (or a cancelled camera)
 * RESULT_CANCELED.
 */
public class PhotoSavingActivity extends BaseActivity {

    StoreItem item;
    /**
     * Null until the camera returns RESULT_OK and the file decodes; savePhoto then reports an
     * error.
     */
    Bitmap photo;

    /** Inserts the picture into the gallery, says so and closes. */
    void savePhoto() {
        // insertImage returns the new image's URI string, or null when the insert fails, and a
        // missing photo takes that same null path. The item's name and description become the
        // image's title and description, or null when there is no item.
        String url = photo != null ? MediaStore.Images.Media.insertImage(getContentResolver(), photo,
                item != null ? item.getName() : null, item != null ? item.getDescription() : null) : null;
        if (url != null) {
            Toast.makeText(this, StringIds.picture_saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, StringIds.picture_save_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.photo_uploader);
        item = (StoreItem) getIntent().getSerializableExtra("item");
        findViewById(ViewIds.save).setOnClickListener(new PhotoSaveClickListener(this));
        findViewById(ViewIds.cancel).setOnClickListener(new PhotoSaveCancelListener(this));
        // The camera is launched only on first creation. After a recreation, savedInstanceState is
        // non-null and the camera is not started again.
        if (savedInstanceState == null) {
            Intent camera = new Intent(this, CameraActivity.class);
            camera.putExtra("overlay", Uri.fromFile(new File(StorageUtils.getTempDir(), "alert_temp_overlay.jpg")));
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StorageUtils.getTempDir(), "alert_temp_photo.jpg")));
            // The request code comes from "lastRequestCode", and is 1 when that extra is missing.
            // onActivityResult does not look at it.
            startActivityForResult(camera, getIntent().getIntExtra("lastRequestCode", 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including backing out of the camera, finishes with no
        // result set, which the caller receives as RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // decodeFile returns null when the file is missing or unreadable; the preview is then
        // empty and Save shows the error toast.
        photo = BitmapFactory.decodeFile(new File(StorageUtils.getTempDir(), "alert_temp_photo.jpg").getAbsolutePath());
        ((ImageView) findViewById(ViewIds.upload_preview)).setImageBitmap(photo);
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory. Nulling the field keeps the recycled bitmap
        // from being drawn or saved.
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        super.onDestroy();
    }
}
