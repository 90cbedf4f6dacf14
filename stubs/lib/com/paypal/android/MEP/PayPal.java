// Stand-in for the PayPal Mobile Payments Library com.paypal.android.MEP.PayPal (billing, not rebuilt): it
// answers unpaid. The library never finishes initialising, so no payment can complete; only a test's own
// call to setInitializedForTest may make it ready.
package com.paypal.android.MEP;

import android.content.Context;

/** PayPal library entry point stand-in. */
public final class PayPal {
    private static PayPal instance;
    private static boolean initializedForTest;

    private final String appId;
    private final int server;
    private String language;
    private int feesPayer;
    private boolean shippingEnabled;
    private boolean dynamicAmountCalculationEnabled;

    private PayPal(String appId, int server) {
        this.appId = appId;
        this.server = server;
    }

    /** The instance made by initWithAppID, or null before it. */
    public static PayPal getInstance() {
        return instance;
    }

    public static PayPal initWithAppID(Context context, String appId, int server) {
        instance = new PayPal(appId, server);
        return instance;
    }

    /** False: PayPal cannot be reached, unless a test has called setInitializedForTest(true). */
    public boolean isLibraryInitialized() {
        return initializedForTest;
    }

    /** For tests only. */
    public static void setInitializedForTest(boolean initialized) {
        initializedForTest = initialized;
    }

    /**
     * These settings are only stored here and change nothing, whereas in the library they shape
     * the checkout.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFeesPayer(int feesPayer) {
        this.feesPayer = feesPayer;
    }

    public void setShippingEnabled(boolean shippingEnabled) {
        this.shippingEnabled = shippingEnabled;
    }

    public void setDynamicAmountCalculationEnabled(boolean enabled) {
        this.dynamicAmountCalculationEnabled = enabled;
    }
}
