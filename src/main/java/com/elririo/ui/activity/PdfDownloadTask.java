/*
 * onPreExecute shows a spinner the user cannot dismiss. doInBackground streams the item's resolved
 * URL into a file in the temp directory, and onPostExecute hands that file to a viewer. A null
 * File passed from the background step to onPostExecute means the download failed.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.UrlResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the PDF of PDFDetailsActivity's item into the temp directory, then opens it with a
 * PDF viewer. The string arguments are not used. A failed download or a missing viewer shows a
 * toast.
 */
class PdfDownloadTask extends AsyncTask<String, Void, File> {
    final PDFDetailsActivity activity;
    private ProgressDialog progressDialog;

    PdfDownloadTask(PDFDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
        // dismisses it.
        progressDialog = ProgressDialog.show(activity, "", activity.getString(StringIds.download_pdf_wait), true, false);
    }

    @Override
    protected File doInBackground(String... params) {
        File dir = StorageUtils.getTempDir();
        // With no temp directory or no item URL there is nothing to download, and null leads to
        // the failure toast.
        if (dir == null || activity.item.getUrl() == null) {
            return null;
        }
        // The name comes from the URL's hash, so the same URL always maps to the same file and a
        // new download overwrites it. For example, hash -12345 gives alert_12345.pdf.
        // Math.abs(Integer.MIN_VALUE) is still negative, so that one hash gives a name with a
        // minus sign.
        File file = new File(dir, "alert_" + Math.abs(activity.item.getUrl().hashCode()) + ".pdf");
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(UrlResolver.resolve(activity.item.getUrl())).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes that each read actually returned.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            // A partly written file is deleted on failure, so an incomplete PDF is not left for
            // the viewer.
            file.delete();
            return null;
        } finally {
            // The streams are closed on success and on failure alike; an IOException from closing
            // is swallowed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // the file is complete or already deleted
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // The spinner is dismissed before either outcome is reported.
        progressDialog.dismiss();
        if (file == null) {
            Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Setting the MIME type lets the system choose an app that handles PDFs for this file:
        // URI.
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, StringIds.no_content_available, Toast.LENGTH_SHORT).show();
        }
    }
}
