/*
 * Caches typefaces per asset path in a static map, guarded by the class lock that getTypeface
 * takes. loadFont itself does no caching and loads the font again on every call.
 */
package com.elririo.ui;

import android.graphics.Typeface;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets (e.g. "fonts/Roboto-Regular.ttf") once and keeps them.
 */
public final class FontLoader {
	private static final Map<String, Typeface> fonts = new HashMap<String, Typeface>();

	private FontLoader() {
	}

	/** The cached typeface of this asset path; Typeface.DEFAULT when it can't be loaded. */
	public static synchronized Typeface getTypeface(String assetPath) {
		Typeface typeface = fonts.get(assetPath);
		if (typeface == null) {
			typeface = loadFont(assetPath);
			// The DEFAULT fallback is cached as well, so a font that fails to load is not retried
			// while the process lives.
			fonts.put(assetPath, typeface);
		}
		return typeface;
	}

	public static Typeface loadFont(String assetPath) {
		try {
			return Typeface.createFromAsset(AppStateManager.getInstance().getAssets(), assetPath);
		} catch (RuntimeException e) {
			return Typeface.DEFAULT;
		}
	}
}
