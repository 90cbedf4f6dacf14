/*
 * Central access point for app settings drawn from three sources: the bundled asset
 * alert_config.properties, the skin JSON through SkinConfig, and Android system services and
 * package info. The properties file is loaded once, on first use, into a cached
 * PropertyResourceBundle. That load needs AppStateManager to already hold the application context.
 * Most getters read their key from the bundle on every call. A missing key makes getString throw
 * MissingResourceException unless the getter catches it, as isGeofencingDebug and getLoginPlugin
 * do. The app version name and GCM sender id are cached in fields after the first read.
 */
package com.elririo.utils.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elririo.utils.StringUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Currency;
import java.util.Locale;
import java.util.PropertyResourceBundle;

/**
 * The Settings Manager is the singleton class that all other classes access to retrieve 
 * the Settings they need.
 */
@SuppressWarnings("unused")
public class SettingsManager {
	/**
	 * Starts at 2 and changes only through setLogLevel; it is never read from the properties file.
	 */
	private int logLevel = 2;

	/**
	 * Created eagerly; the empty constructor needs no context, so class loading cannot fail for
	 * lack of one.
	 */
	private static SettingsManager instance = new SettingsManager();

	/**
	 * Null until the first loadConfigBundle call; after that the same bundle serves every getter.
	 */
	private PropertyResourceBundle configBundle = null;

	private String cachedVersionName = null;

	private TriStateIndicator geofencingState = TriStateIndicator.MAYBE;

	/** A yes/no setting that may still be unknown. */
	enum TriStateIndicator { YES, NO, MAYBE }

	private String gcmSenderId;

	SettingsManager() {
	}

	/**
	 * @return Returns the default PropertyResourceBundle for this application. 
	 */
	private PropertyResourceBundle loadConfigBundle() {
		// Any failure becomes an Error, which ordinary catch (Exception) blocks do not catch. Such
		// failures include a missing asset, a null context or a malformed file.
		try {
			// Open settings file
			if (configBundle == null) {
				InputStream is = AppStateManager.getInstance()
						.getApplicationContext().getAssets()
						.open("alert_config.properties");
				configBundle = new PropertyResourceBundle(is);
				is.close();
			}
		}
		catch (Exception e) {
			Log.e("SettingsManager", "Settings file not found");
			throw new Error("Settings file not found"); // Fatal error!
		}
		return configBundle;
	}

	/**
	 * @return Returns the singleton instance of this class. 
	 */
	public static SettingsManager getInstance() {
		return instance;
	}

	/**
	 * Produces the lowercase hex MD5 of the input's bytes in the platform default charset, two
	 * characters per byte, 32 in all. Returns "" if MD5 is unavailable.
	 */
	private String md5Hex(String input) {
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking is needed because Java bytes are signed: byte -1 would otherwise print
				// as "ffffffff" instead of "ff".
				int val = 0xff & messageDigest[i];
				// Values 0 to 15 print as a single hex digit, so a leading zero is added; for
				// example, 0x0a becomes "0a".
				if (val <= 0xf)
					hexString.append("0");
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			}
			md5 = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * @return Returns the {@link Locale} for the default Locale for this application. 
	 */
	public Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * @return Returns true if Geofence debug output is turned on in the .properties file.
	 */
	public boolean isGeofencingDebug() {
		boolean debug = false;
		try {
			// Catching Throwable means a missing key, or even the Error from a missing file,
			// yields false.
			debug = "true".equals(loadConfigBundle().getString("GEOFENCING_DEBUG"));
		} catch (Throwable ignored) {
		}
		return debug;
	}

	public boolean isHoneycombOrLater() {
		// API level 11 is Honeycomb and 12 is Honeycomb MR1.
		return Build.VERSION.SDK_INT >= 11;
	}

	public boolean isHoneycombMr1OrLater() {
		return Build.VERSION.SDK_INT >= 12;
	}

	public boolean isUseAdhocNativeShop() {
		// The match is exact and case-sensitive: "TRUE" or "1" reads as false, and a missing key
		// throws.
		return "true".equals(loadConfigBundle().getString("USE_ADHOC_NATIVESHOP"));
	}
	
	/**
	 * Determines the deep link prefix URL used for intra-app navigation.
	 * Strips the 3-character '://' if necessary.
	 * @return Returns either getRemoteDeepLinkPrefix() or a shorter version
	 *         of it, depending on the value of the stripProtocol parameter.
	 */
	public String getDeepLinkPrefix(boolean stripProtocol) {
		String prefix = getRemoteDeepLinkPrefix();
		if (stripProtocol && prefix != null && prefix.endsWith("://")) {
			prefix = prefix.substring(0, prefix.length() - 3);
		}
		return prefix; 
	}

	@SuppressWarnings("unused")
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public String getPackageName() {
		return AppStateManager.getInstance().getApplicationContext().getPackageName();
	}

	/**
	 * Tries the MD5 of the telephony device id first, then the MD5 of the Wi-Fi MAC address. If
	 * neither exists, or any call throws (for example a SecurityException when a permission is
	 * absent), "unknown" is returned. The result is therefore either a 32-character hex digest or
	 * "unknown".
	 */
	public String getDeviceIdentifier() {
		String macId = "";
		try {
			Context context = AppStateManager.getInstance().getApplicationContext();
			if (context != null) {
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					String deviceId = telephonyManager.getDeviceId();
					if (StringUtils.isNotEmpty(deviceId))
						macId = md5Hex(deviceId);
				}
				if (StringUtils.isEmpty(macId)) {
					WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
					if (wifiManager != null) {
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null) {
							String wifiMac = wifiInfo.getMacAddress();
							if (StringUtils.isNotEmpty(wifiMac))
								macId = md5Hex(wifiMac);
						}
					}
				}
			}
		}
		catch (Throwable ignored) {
			// Reset so a value computed before the failure is never returned.
			macId = "";
		}
		if (!StringUtils.isNotEmpty(macId))
			macId = "unknown";
		return macId;
	}

	public long getDataCacheTimeout() {
		// Long.parseLong throws NumberFormatException for non-numeric text; there is no default.
		return Long.parseLong(loadConfigBundle().getString("DATA_CACHE_TIMEOUT"));
	}

	public long getImageCacheTimeout() {
		return Long.parseLong(loadConfigBundle().getString("IMAGE_CACHE_TIMEOUT"));
	}
	
	public String getImagesUrl() {
		return loadConfigBundle().getString("IMAGES_URL");
	}
	
	public String getServerUrl() {
		return loadConfigBundle().getString("SERVER_URL");
	}
	
	public String getAppVersionName() {
		// The name is cached only after a successful lookup. A failure returns "unknown" without
		// caching, so the next call tries again.
		if (StringUtils.isEmpty(cachedVersionName)) {
			try {
				PackageInfo packageInfo = AppStateManager.getInstance().getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
				cachedVersionName = packageInfo.versionName;
			}
			catch (Throwable ignored) {
				return "unknown";
			}
		}
		return cachedVersionName;
	}
	
	public String getMapApiKey() {
		return loadConfigBundle().getString("MAP_API_KEY");
	}

	public int getSocketTimeout() {
		return Integer.parseInt(loadConfigBundle().getString("SOCKET_TIMEOUT"));
	}

	public boolean isCertificateCheckEnabled() {
		return "true".equals(loadConfigBundle().getString("CERTIFICATE_CHECK_ENABLED"));
	}
	
	public int getLogLevel() {
		return logLevel;
	}

	public boolean isDiagnosticLogEnabled() {
		return "true".equals(loadConfigBundle().getString("DIAGNOSTIC_LOG_ENABLED"));
	}

	public boolean isNetworkTraceEnabled() {
		return "true".equals(loadConfigBundle().getString("NETWORK_TRACE_ENABLED"));
	}

	public boolean isDebugActionLogEnabled() {
		return "true".equals(loadConfigBundle().getString("DEBUG_ACTION_LOG_ENABLED"));
	}

	public boolean isImageMemoryLogEnabled() {
		return "true".equals(loadConfigBundle().getString("IMAGE_MEMORY_LOG_ENABLED"));
	}

	public boolean isPaypalSandbox() {
		return "true".equals(loadConfigBundle().getString("IS_PAYPAL_SANDBOX"));
	}
	
	public String getPaypalAppId() {
		return loadConfigBundle().getString("PAYPAL_APP_ID");
	}
	
	public String getAdvertisingId() {
		// Read from the skin JSON key "aaid"; "" when absent.
		return SkinConfig.getInstance().getString("aaid");
	}

	public String getGcmSenderId() {
		// The properties value is fetched only while the cached field is empty, and a missing key
		// throws here because nothing catches it.
		if (StringUtils.isEmpty(gcmSenderId))
    		gcmSenderId = loadConfigBundle().getString("GCM_SENDER");
		// A present but empty value falls back to this fixed string, which is then cached like any
		// other value.
		if (StringUtils.isEmpty(gcmSenderId))
			gcmSenderId = "GCM_SENDER_ID_PLACEHOLDER";
    	return gcmSenderId;
	}
	
	public String getRemoteDeepLinkPrefix() {
		String prefix = SkinConfig.getInstance().getString("deep_link_prefix");
		if (StringUtils.isEmpty(prefix)) 
			prefix = "alert://";
		return prefix;
	}
	
	public String getDefaultShopUrl() {
		// SkinConfig returns "" when the key is absent, so this is never null.
		String defaultShopUrl = SkinConfig.getInstance().getString("default_shop_url");
		return defaultShopUrl;
	}
	
	/** The storefront host handed to web tabs: the skin's default shop URL. */
	public String getStorefrontUrl() {
		return getDefaultShopUrl();
	}

	public boolean isLinkifyTwitter() {
		// Only the exact string "1" enables linkifying.
		return "1".equals(SkinConfig.getInstance().getString("linkify_twitter"));
	}
	
	public Currency getCurrency() {
		String currencyCode = loadConfigBundle().getString("CURRENCY_CODE");
		// An empty code gives the US locale's currency. A code Currency does not recognise throws
		// IllegalArgumentException, and a missing key throws MissingResourceException.
		Currency currency = StringUtils.isNotEmpty(currencyCode) ? 
				Currency.getInstance(currencyCode) : Currency.getInstance(Locale.US);
		return currency;
	}

	@SuppressWarnings("SameParameterValue")
	public String getLoginPlugin() {
		String loginPlugin = "";
		try {
			// Any failure, including a missing key or the Error from a missing file, leaves the
			// result as "".
			loginPlugin = loadConfigBundle().getString("LOGIN_PLUGIN");
		} catch (Throwable ignored) {
		}
		return loginPlugin;
	}
	
	/** The login view controller class named by the LOGIN_PLUGIN setting ("" for the default). */
	public String getLoginControllerClassName() {
		return getLoginPlugin();
	}

	public boolean isInterceptFacebookLinks() {
		// Only the exact string "1" enables interception.
		return "1".equals(SkinConfig.getInstance().getString("intercept_fb_links"));
	}
}
