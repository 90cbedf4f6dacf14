/*
 * Stateless conversions for screen sizes and distances, plus money and percent text.
 */
package com.elririo.utils;

import android.content.Context;

import com.elririo.utils.settings.SettingsManager;

import java.text.NumberFormat;

/**
 * Display helpers: density-independent pixels, distance units, currency and percent text.
 */
public class DisplayUtils {
    private static final double METERS_PER_MILE = 1609.344;
    private static final double FEET_PER_METER = 3.2808399;

    /** dp to pixels with the screen density of the context, rounded. */
    public static int dpToPx(int dp, Context context) {
        // For example, 16 dp at density 1.5 gives 24 px; a fractional result such as 10.5 rounds
        // to 11.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dipToPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static double metersToMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static long metersToFeet(double meters) {
        // Rounded to whole feet: 100 m is 328.08 ft, returned as 328.
        return Math.round(meters * FEET_PER_METER);
    }

    /** Whole miles, for long distances. */
    public static long roundMiles(double miles) {
        return Math.round(miles);
    }

    public static String formatCurrency(double amount) {
        // Currency text comes from PriceFormatter, not from a NumberFormat in this class.
        return PriceFormatter.format(amount);
    }

    /** A fraction as percent text: 0.15 gives "15%". */
    public static String formatPercent(double fraction) {
        // Digits and the percent sign follow the locale from SettingsManager; the default percent
        // format shows no decimals.
        return NumberFormat.getPercentInstance(SettingsManager.getInstance().getLocale()).format(fraction);
    }
}
