/*
 * Keeps the most recently downloaded splash image and its URL, saved by Java serialization to the
 * private file "splash_screen.dat" so they survive restarts. On its first call, getInstance
 * restores the saved object or creates an empty one. It then attaches the caller's Context, which
 * is transient and must be set again after deserialization. loadSplashImage starts an ImageService
 * download only for a new URL. The service reports back through onRequestSuccess, which stores the
 * bytes and rewrites the file. Download errors are ignored and the previous image stays.
 */
package com.elririo.utils.settings;

import android.content.Context;

import com.elririo.services.ImageService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings({"unused", "SynchronizationOnLocalVariableOrMethodParameter"})
public class SplashScreenHelper implements ServiceListener, Serializable {
	private static final long serialVersionUID = 4178174004314598929L;
	private static SplashScreenHelper instance = null;
	
	private String currentUrl = "";
	private byte[] currentImage = null;
	private transient Context context;

	private SplashScreenHelper() {}
	
	public static synchronized SplashScreenHelper getInstance(Context context) {
		// Any read failure, such as no file yet or a serialVersionUID mismatch, falls back to a
		// new empty instance.
		if (instance == null) {
			try {
				FileInputStream fis = context.openFileInput("splash_screen.dat");
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object obj = ois.readObject();
				if (obj != null && obj instanceof SplashScreenHelper)
					instance = (SplashScreenHelper)obj;
			}
			catch (Throwable ignored) {
				instance = null;
			}
			if (instance == null)
				instance = new SplashScreenHelper();
		}
		// The context is replaced on every call, so saveToFile uses the most recent caller's
		// context.
		instance.context = context;
		return instance;
	}

	// Writes the whole object, including the image bytes. Failures are ignored, so the in-memory
	// image can be newer than the file.
	private synchronized void saveToFile() {
		try {
			FileOutputStream fos = context.openFileOutput("splash_screen.dat", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			oos.close();
		}
		catch (Throwable ignored) {
		}
	}

	@Override
	public void onRequestError(ServiceTask task, Exception ex) {
		// no-op
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object response) {
    	// Only ImageService tasks are handled, and their response is expected to be the raw image
    	// bytes.
    	if (task instanceof ImageService) {
    		this.currentUrl = ((ImageService)task).getUrl();
    		this.currentImage = (byte[])response;
    		saveToFile();
    	}
	}
	
	public void loadSplashImage(String splashImageUrl) {
		// Example: with "a.png" stored, requesting "a.png" does nothing, "b.png" starts a
		// download, and an empty URL does nothing. currentUrl changes only on success, so repeated
		// calls before a download completes start repeated downloads.
		if (StringUtils.isNotEmpty(splashImageUrl) && (StringUtils.isEmpty(currentUrl) || !currentUrl.equals(splashImageUrl))) {
	   		ImageService svc = ServiceFactory.getInstance().createImageService();
			svc.setListener(this);
			svc.setUrl(splashImageUrl);
			svc.setRetryable(true);
			svc.start();
		}
	}
	
	// Null until a download succeeds or a saved instance holding an image is restored.
	public byte[] getCurrentImage() {
		return currentImage;
	}
}
