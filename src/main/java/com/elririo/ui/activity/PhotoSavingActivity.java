package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Saves the downloaded overlay picture of a store item ("item"; the file the overlay chooser
 * wrote, alert_temp_overlay.jpg in the temp directory) into the device's gallery. Save answers
 * RESULT_OK, cancel RESULT_CANCELED; "lastRequestCode" is the caller's request code.
 */
public class PhotoSavingActivity extends BaseActivity {

    StoreItem item;
    Bitmap photo;

    /** Inserts the picture into the gallery, says so and closes. */
    void savePhoto() {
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
        File dir = StorageUtils.getTempDir();
        if (dir != null) {
            photo = BitmapFactory.decodeFile(new File(dir, "alert_temp_overlay.jpg").getAbsolutePath());
        }
        ((ImageView) findViewById(ViewIds.upload_preview)).setImageBitmap(photo);
        findViewById(ViewIds.save).setOnClickListener(new PhotoSaveClickListener(this));
        findViewById(ViewIds.cancel).setOnClickListener(new PhotoSaveCancelListener(this));
    }

    @Override
    protected void onDestroy() {
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        super.onDestroy();
    }
}
