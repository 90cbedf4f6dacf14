/*
 * Builds a plain ListView in code over the sorted file names of the private location log
 * directory. LocationLogListAdapter draws the rows and LocationLogItemClickListener handles taps,
 * and both are handed this activity.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Diagnostic list of the location log files (settings, diagnostic log on). The files lie in the
 * app's private "location_logs" directory; a tap opens one in FileViewerActivity.
 */
public class LocationLogListActivity extends BaseActivity {

    File logDirectory;
    String[] entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDir returns the named private directory and creates it if it is absent.
        logDirectory = getDir("location_logs", Context.MODE_PRIVATE);
        entries = logDirectory.list();
        // File.list returns null when the path is not a directory or cannot be read; the empty
        // array keeps entries non-null for the sort and the list.
        if (entries == null) {
            entries = new String[0];
        }
        // Sorting by name fixes the row order whatever order the filesystem reports, e.g. "b.log",
        // "a.log" is shown as "a.log", "b.log".
        Arrays.sort(entries);

        ListView listView = new ListView(this);
        listView.setAdapter(new LocationLogListAdapter(this));
        listView.setOnItemClickListener(new LocationLogItemClickListener(this));
        setContentView(listView);
    }
}
