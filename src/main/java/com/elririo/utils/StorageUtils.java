/*
 * Locates the app's folders on external storage, reads an image's file path from MediaStore, saves
 * bitmaps as PNG files and reads streams into byte arrays. Both folder paths are fixed once, from
 * the app label, when the class loads. resolveDir returns null unless storage is mounted and the
 * folder either exists or is allowed to be, and is successfully, created. getTempDir always allows
 * creation, while getAppDir leaves that choice to the caller.
 */
package com.elririo.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.elririo.utils.settings.AppStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {
    /**
     * A label X gives "/X/" and "/X/temp/", which resolveDir appends to the external storage root.
     */
    private static final String appDir = "/" + AppStateManager.getInstance().getAppLabel() + "/";
    private static final String tempDir = appDir + "temp/";

    public static File getTempDir() {
        return resolveDir(true, tempDir);
    }

    public static File getAppDir(boolean create) {
        return resolveDir(create, appDir);
    }

    /**
     * The file path of a picked image, from the MediaStore DATA column; null when the provider
     * gives no cursor, no row or no such column.
     */
    public static String queryImagePath(ContentResolver resolver, Uri imageUri) {
        String path = null;
        Cursor cursor = resolver.query(imageUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    private static File resolveDir(boolean allowCreate, String subpath) {
        File result = null;
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            String dirPath = Environment.getExternalStorageDirectory() + subpath;
            File dir = new File(dirPath);
            if(dir.exists()) {
                result = dir;
            } else {
                // mkdirs also creates missing parent folders, so a missing app folder is made
                // together with temp.
                if(allowCreate && dir.mkdirs()) {
                    result = dir;
                }
            }
        }
        return result;
    }

    public static boolean saveBitmap(Bitmap bmp, File toFile) {
        if(bmp == null || toFile == null) {
            return false;
        }
        boolean ok = false;
        try {
            FileOutputStream out=new FileOutputStream(toFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Reached only after a successful write. On any exception the bitmap is not passed on
            // and the method returns false.
            BitmapUtils.releaseBitmap(bmp);
            ok = true;
        } catch(Exception ex) {
            ok = false;
        }
        return ok;
    }

    public static byte[] readStream(InputStream in) throws IOException
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int r;
        // Reads up to 8192 bytes at a time until read returns -1 at the end of the stream, so
        // 20000 bytes arrive as 8192, 8192 and 3616. The stream is not closed here.
        while ((r = in.read(b, 0, b.length)) > 0) {
            bo.write(b, 0, r);
        }
        return bo.toByteArray();
    }
}
