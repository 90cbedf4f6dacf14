/*
 * Builds a fresh currency formatter on every call from the settings' locale and currency.
 * formatPrice is the same call under another name.
 */
package com.elririo.utils;

import com.elririo.utils.settings.SettingsManager;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Formats amounts as money in the currency of the app's settings (CURRENCY_CODE) and its locale.
 */
public class PriceFormatter {

    public static String format(double amount) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(SettingsManager.getInstance().getLocale());
        // The locale sets the separators and where the symbol goes, and the currency sets the
        // symbol; for example, the US locale with USD turns 1234.5 into "$1,234.50".
        nf.setCurrency(SettingsManager.getInstance().getCurrency());
        return nf.format(amount);
    }

    public static String formatPrice(double amount) {
        return format(amount);
    }

    /** The currency's symbol in the app's locale, "$" for USD in the US. */
    public static String currencySymbol(Currency currency) {
        return currency.getSymbol(SettingsManager.getInstance().getLocale());
    }
}
