/*
 * Keeps a file cache for service responses in the app's cache directory and ties it to the
 * signed-in identity. The single instance keeps the last identity token in "alert.cacheToken" in
 * the files directory. saveUserToken compares a new token with it and wipes the cache when they
 * differ. The entry methods work on single files and judge freshness from each file's
 * last-modified time; files written with cachePermanently survive clearCache for the life of the
 * process.
 */
package com.elririo.services;

import android.content.Context;

import com.elririo.model.UserInfo;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CacheManager
{
    /**
     * Created eagerly, so loadToken runs as soon as the class is used; if no application context
     * is available then, cachedToken stays null and checkToken loads it later.
     */
    private static CacheManager instance = new CacheManager();
    private Context context;
    private String cachedToken = null;
    /**
     * Names of files exempt from clearCache; they are held only in memory, and nothing in this
     * class removes a name.
     */
    private List<String> savedFileNames = new ArrayList<String>();

    private CacheManager()
    {
        loadToken();
    }
    /**
     * The built key is reduced to the decimal String.hashCode of it, so the result may be
     * negative, such as "-1503", and distinct inputs can share a name.
     */
    static String makeKey(String name, int page)
    {
        String key = BitmapUtils.buildCacheKey(name, Arrays.asList("radius"), Arrays.asList(String.valueOf(page)));
        return String.valueOf(key.hashCode());
    }
    static String combineKey(String name1, String name2)
    {
        return String.valueOf((name1 + name2).hashCode());
    }
    public static CacheManager getInstance()
    {
        return instance;
    }
    static String keyFor(String name)
    {
        return makeKey(name, 0);
    }
    private void loadToken()
    {
        if (getContext() != null)
        {
            // The file holds the raw UTF-8 token; an absent or unreadable file counts as an empty
            // token, not null, so loading is not retried.
            String path = getContext().getFilesDir() + "/alert.cacheToken";
            File file = new File(path);
            try
            {
                if (file.exists())
                {
                    FileInputStream is = new FileInputStream(file);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[512];
                    int bytesRead = is.read(buf, 0, buf.length);
                    while (bytesRead > 0)
                    {
                        baos.write(buf, 0, bytesRead);
                        bytesRead = is.read(buf, 0, buf.length);
                    }
                    is.close();
                    cachedToken = new String(baos.toByteArray(), "UTF-8");
                }
                else
                    cachedToken = "";
            }
            catch (Exception ex)
            {
                cachedToken = "";
            }
        }
    }
    private void saveToken(String token)
    {
        // Must run before cachedToken is replaced, since it compares the stored token with the new
        // one and clears the cache if they differ.
        checkToken(token);
        cachedToken = token;
        String path = getContext().getFilesDir() + "/alert.cacheToken";
        try
        {
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(cachedToken.getBytes("UTF-8"));
            fos.close();
        }
        catch (Exception ex)
        {}
    }
    private File getCacheDir()
    {
        return getContext().getCacheDir();
    }
    private void checkToken(String token)
    {
        if (cachedToken == null)
            loadToken();
        // Example: stored "abc" and new "xyz" delete every non-permanent cache file and the token
        // file, and saveToken then writes "xyz".
        if (!StringUtils.isEqual(cachedToken, token))
            clearCache();
    }
    private Context getContext()
    {
        if (context == null)
            context = AppStateManager.getInstance().getApplicationContext();
        return context;
    }
    private String getCachePath(String fileName)
    {
        return getCacheDir().getAbsolutePath() + "/" + fileName;
    }
    public void clearCache()
    {
        // Files named in savedFileNames are kept; the token file is removed too, so a later load
        // reads an empty token.
        File[] files = getCacheDir().listFiles();
        for (int i = 0; i< files.length; i++)
        {
            if (!savedFileNames.contains(files[i].getName()))
                files[i].delete();
        }
        File tokenFile = new File(getContext().getFilesDir() + "/alert.cacheToken");
        if (tokenFile.exists())
            tokenFile.delete();
    }
    void saveUserToken(UserInfo info)
    {
        // The alert uid takes priority; the session id is used only when the uid is empty.
        if (StringUtils.isNotEmpty(info.getAlertUid()))
            saveToken(info.getAlertUid());
        else
            saveToken(info.getSessionId());
    }
    void writeEntry(byte[] data, String fileName)
    {
        writeEntry(data, fileName, false);
    }
    void writeEntry(byte[] data, String fileName, boolean cachePermanently)
    {
        try
        {
            String path = getCachePath(fileName);
            File file = new File(path);
            // An existing file is deleted first so the entry is replaced and its last-modified
            // time restarts at now; failures are only printed.
            if (file.exists())
                file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
            if (cachePermanently)
                savedFileNames.add(fileName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    boolean expireEntry(String fileName)
    {
        boolean success = false;
        try
        {
            String path = getCachePath(fileName);
            File file = new File(path);
            if (file.exists())
            {
                success = true;
                // Setting the time to the epoch makes the entry's age equal to the current time,
                // so realistic positive maxAge values treat it as stale, while maxAge 0 still
                // reads it.
                file.setLastModified(0);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return success;
    }
    boolean isFresh(String fileName, long maxAge)
    {
        File file = new File(getCachePath(fileName));
        if (file.exists())
        {

            // A maxAge of zero or less disables expiry; with maxAge 60000, a file written 30000 ms
            // ago is fresh and one written 90000 ms ago is not.
            if (maxAge <= 0)
                return true;
            Date now = new Date();
            long age = now.getTime() - file.lastModified();
            return age < maxAge;
        }
        return false;
    }
    boolean removeEntry(String fileName)
    {
        try
        {
            String path = getCachePath(fileName);
            File file = new File(path);
            if (file.exists())
            {
                file.delete();
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }
    byte[] readEntry(String fileName, long maxAge)
    {
        byte[] data = null;
        File file = new File(getCachePath(fileName));
        if (file.exists())
        {

            // Uses the same freshness rule as isFresh. Returns null when the file is missing,
            // stale or fails to read; data is assigned only after the whole read, so a failed read
            // never returns partial bytes.
            if (maxAge <= 0 || (new Date().getTime() - file.lastModified()) < maxAge)
            {
                FileInputStream is = null;
                try
                {
                    is = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int bytesRead = is.read(buf, 0, buf.length);
                    while (bytesRead > 0)
                    {
                        baos.write(buf, 0, bytesRead);
                        bytesRead = is.read(buf, 0, buf.length);
                    }
                    data = baos.toByteArray();
                }
                catch (Exception ex)
                {}
                finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (Exception ex)
                        {}
                    }
                }
            }
        }
        return data;
    }
    File[] listEntries()
    {
        File root = getCacheDir();
        if (root.exists() && root.isDirectory())
            return root.listFiles();
        return new File[]{};
    }
}
