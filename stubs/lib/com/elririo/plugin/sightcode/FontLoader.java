// Stand-in for the sightcode plugin's font loader (part of the OpenGL renderer plugin, not rebuilt).
package com.elririo.plugin.sightcode;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Loads a font kept as a raw resource; the default font when it cannot be read. */
public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface load(Context context, int rawId) {
        File file = new File(context.getCacheDir(), "font_" + rawId + ".ttf");
        try {
            if (!file.exists()) {
                InputStream in = context.getResources().openRawResource(rawId);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            return Typeface.createFromFile(file);
        } catch (IOException e) {
            return Typeface.DEFAULT;
        } catch (RuntimeException e) {
            file.delete();
            return Typeface.DEFAULT;
        }
    }
}
