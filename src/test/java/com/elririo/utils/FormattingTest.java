/*
 * Tests that check StringUtils helpers, PriceFormatter and DateFormatter output, and the date line
 * that MessageUrlUtils builds for offer messages. The default locale is set to US before each
 * test, so the currency sign and month names are fixed.
 */
package com.elririo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elririo.model.ModelFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** StringUtils and the price and date formatters on the cases the app relies on. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
    @Before
    public void usLocale() {
        // This sets the JVM default locale and does not restore it afterwards.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void stringsEmptyNullEqualAndEncoded() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // isEmpty checks only for null or zero length, while isBlank also treats whitespace as
        // empty.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" "));
        assertTrue(StringUtils.areEqual(null, null));
        // Null and the empty string are not equal, so areEqual does not treat null as "".
        assertFalse(StringUtils.areEqual(null, ""));
        assertTrue(StringUtils.equalsIgnoreCase("none", "NONE"));
        assertEquals("", StringUtils.emptyIfNull(null));

        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("token", null);
        params.put("q", "a b&c");
        params.put("n", 2);
        // Keys with null values are left out. The LinkedHashMap keeps the insertion order, and
        // values are form-encoded: a space becomes + and & becomes %26.
        assertEquals("q=a+b%26c&n=2", StringUtils.toQueryString(params));

        assertEquals("Free", StringUtils.getLocalizedString("free"));
        // An unknown key has no translation (null), but toDisplayText falls back to the key
        // itself.
        assertNull(StringUtils.getTranslation("no_such_string"));
        assertEquals("no_such_string", StringUtils.toDisplayText("no_such_string"));
    }

    @Test
    public void priceWithTheSettingsCurrency() {
        // Prices are shown with two decimals and a thousands separator, as in 1234 to "$1,234.00".
        assertEquals("$8.50", PriceFormatter.format(8.5));
        assertEquals("$1,234.00", PriceFormatter.format(1234));
        assertEquals("$", PriceFormatter.currencySymbol(Currency.getInstance("USD")));
    }

    @Test
    public void datesAndDaysUntil() throws Exception {
        Date end = new Date(4102444799000L); // 2099-12-31 23:59:59 GMT
        // An explicit GMT zone pins the calendar day, whatever the machine's default zone.
        assertEquals("Dec 31, 2099", DateFormatter.format(DateFormat.MEDIUM, end, TimeZone.getTimeZone("GMT")));
        assertTrue(DateFormatter.format(end, TimeZone.getTimeZone("GMT")).startsWith("Dec 31, 2099"));
        assertNull(DateFormatter.format(null));
        assertNull(DateFormatter.formatDate(null, false));

        // getDaysUntil counts whole days from now: 0 for now, plus or minus 1 for one day either
        // way, and 8 for eight days ahead.
        long day = 24L * 60 * 60 * 1000;
        Date now = new Date();
        assertEquals(0, DateFormatter.getDaysUntil(now));
        assertEquals(1, DateFormatter.getDaysUntil(new Date(now.getTime() + day)));
        assertEquals(-1, DateFormatter.getDaysUntil(new Date(now.getTime() - day)));
        assertEquals(8, DateFormatter.getDaysUntil(new Date(now.getTime() + 8 * day)));

        // an offer message's date line: the offer's end date, none for an offer that never ends
        assertEquals("Dec 31, 2099", MessageUrlUtils.getMessageDate(ModelFactory.getInstance().parseMessage(new JSONObject(
                "{'id':'1','type':'offer','offer':{'id':'1','expire_time':'2099-12-31 12:00:00'}}"))));
        // An offer message with no 'expire_time' gives an empty date line, not null.
        assertEquals("", MessageUrlUtils.getMessageDate(ModelFactory.getInstance().parseMessage(new JSONObject(
                "{'id':'2','type':'offer','offer':{'id':'2'}}"))));
    }
}
