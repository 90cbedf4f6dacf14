/*
 * Builds its view in code: a TextView inside a ScrollView. onCreate fills it with a file read as
 * UTF-8 text or with a listing of AppStateManager's geofences. Any other type, or "file" without a
 * name, leaves the view empty.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elririo.model.Geofence;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.settings.AppStateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Diagnostic text viewer of the settings. Extra "type" is "file" (shows the text of the file whose
 * path is in "name") or "geofences" (lists the geofences the app knows). The view is a plain
 * scrolling TextView, like the rows of LocationLogListActivity.
 */
public class FileViewerActivity extends BaseActivity {

    private String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(path));
            // The whole file is read into memory before decoding; a failure to open or read it
            // shows the exception text instead of the contents.
            return new String(StorageUtils.readStream(in), "UTF-8");
        } catch (IOException e) {
            return e.toString();
        } finally {
            // The stream is closed on both paths; a failure while closing is ignored, since the
            // text to show is already chosen.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to show
                }
            }
        }
    }

    /** One line a fence: id, centre and radius in metres. */
    private String listGeofences() {
        StringBuilder text = new StringBuilder();
        // Each line reads "id: latitude, longitude r=radius"; with no fences the text is empty.
        for (Geofence fence : AppStateManager.getInstance().getGeofences()) {
            text.append(fence.getId()).append(": ").append(fence.getLatitude()).append(", ")
                    .append(fence.getLongitude()).append(" r=").append(fence.getRadius()).append("\n");
        }
        return text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");

        TextView textView = new TextView(this);
        if ("file".equals(type) && name != null) {
            // The title is the file's own name, without its directory.
            setTitle(new File(name).getName());
            textView.setText(readFile(name));
        } else if ("geofences".equals(type)) {
            setTitle(type);
            textView.setText(listGeofences());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
