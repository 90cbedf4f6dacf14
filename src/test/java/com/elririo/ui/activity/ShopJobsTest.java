package com.elririo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The native shop's jobs (Catalog tab), from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Logs in and opens the Catalog tab. It shares its tag with the web Shop tab, so it is found by its label, and
     * started as its host starts it.
     */
    static Activity openCatalog() {
        Activity main = JobSteps.logIn();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(Shadow.extract(tabs), "tabSpecs")) {
            ShadowTabHost.ShadowTabSpec shadow = Shadow.extract(spec);
            if ("Catalog".equals(shadow.getIndicatorLabel())) {
                ActivityController<RootCatalogActivity> catalog = Robolectric.buildActivity(RootCatalogActivity.class, shadow.getContentAsIntent());
                shadowOf(catalog.get()).setParent(main);
                return catalog.setup().get();
            }
        }
        throw new AssertionError("no Catalog tab");
    }

    /**
     * Waits for the text and taps it (a list row showing it first): a row as a row click, else the view (or the
     * parent) that takes the click.
     */
    static void tap(Activity activity, String text) {
        assertTrue(text, AppDriver.waitForText(activity, text));
        View view = null;
        for (View found : AppDriver.withText(activity.getWindow().getDecorView(), text)) {
            for (View v = found; view == null && v.getParent() instanceof View; v = (View) v.getParent()) {
                view = v.getParent() instanceof AdapterView ? found : null;
            }
        }
        view = view != null ? view : AppDriver.withText(activity.getWindow().getDecorView(), text).get(0);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Waits until the screen a parent started for a result finishes, and hands its result back as Android does. */
    static void returnTo(final Activity parent, final Activity child) {
        assertTrue(AppDriver.waitFor(() -> child.isFinishing(), 10000));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(parent);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        instrumentation.callActivityOnResume(parent);
    }

    @Test
    public void searchFindsProductAndShowsItsDetails() {
        Activity catalog = openCatalog();
        EditText search = (EditText) catalog.findViewById(ViewIds.search_src_text);
        search.setText("mug");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppDriver.follow(catalog);
        assertTrue(results instanceof CategoryProductsActivity);
        tap(results, "Travel mug");
        Activity details = AppDriver.follow(results);
        assertTrue(details instanceof ProductDetailsActivity);
        assertTrue(AppDriver.waitForText(details, "$12.00"));
    }

    @Test
    public void sortByPriceReordersCategoryProducts() {
        final Activity catalog = openCatalog();
        assertTrue(AppDriver.waitForText(catalog, "House blend 250g"));
        assertTrue(AppDriver.describe(catalog).indexOf("Espresso beans 1kg") < AppDriver.describe(catalog).indexOf("House blend 250g"));
        tap(catalog, "Sort option");
        tap(catalog, "Price: low to high");
        assertTrue(AppDriver.waitFor(() -> AppDriver.describe(catalog).indexOf("House blend 250g")
                < AppDriver.describe(catalog).indexOf("Espresso beans 1kg"), 10000));
    }

    @Test
    public void productWithOptionsGoesToCartOnlyWithItsChosenVariant() {
        Activity catalog = openCatalog();
        tap(catalog, "House blend 250g");
        Activity details = AppDriver.follow(catalog);
        tap(details, "Add to cart");
        AppDriver.settle(details);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        tap(details, "Ground");
        tap(details, "Add to cart");
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(details, "Cart");
        Activity cart = AppDriver.follow(details);
        assertTrue(AppDriver.waitForText(cart, "Grind: Ground"));
    }

    /** Puts the travel mug in the cart from its category and checks out: the summary screen. */
    private static Activity checkoutTravelMug() {
        Activity catalog = openCatalog();
        tap(catalog, "Mugs");
        Activity products = AppDriver.follow(catalog);
        tap(products, "Travel mug");
        Activity details = AppDriver.follow(products);
        tap(details, "Add to cart");
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(details, "Cart");
        Activity cart = AppDriver.follow(details);
        assertTrue(AppDriver.waitForText(cart, "Travel mug"));
        tap(cart, "Checkout");
        Activity checkout = AppDriver.follow(cart);
        assertTrue(AppDriver.waitForText(checkout, "5 Elm Street, Springfield, IL 62704"));
        return checkout;
    }

    @Test
    public void couponAndWalletGiftCardAreAppliedToTheOrder() {
        Activity checkout = checkoutTravelMug();
        tap(checkout, "Add a coupon");
        Activity coupons = AppDriver.follow(checkout);
        EditText code = (EditText) coupons.findViewById(ViewIds.coupon_code);
        shadowOf(coupons).setCurrentFocus(code);
        code.setText("SAVE10");
        tap(coupons, "Enter");
        returnTo(checkout, coupons);
        assertTrue(AppDriver.waitForText(checkout, "-$1.20"));
        assertTrue(AppDriver.describe(checkout).contains("$11.66"));

        tap(checkout, "Add gift card");
        Activity cards = AppDriver.follow(checkout);
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        cards.findViewById(ViewIds.gift_card_check).performClick();
        ArrayList<View> done = new ArrayList<View>();
        cards.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        done.get(0).performClick();
        returnTo(checkout, cards);
        assertTrue(AppDriver.waitForText(checkout, "6000111122223333 - $11.66 applied"));
    }

    @Test
    public void checkoutIsRefusedUnpaidAndPlacedWhenBillingPays() {
        Activity checkout = checkoutTravelMug();

        tap(checkout, "Select shipping method");
        Activity shipping = AppDriver.follow(checkout);
        tap(shipping, "Standard (5 days) - $4.99");
        returnTo(checkout, shipping);
        tap(checkout, "Add payment method");
        Activity payments = AppDriver.follow(checkout);
        tap(payments, "Add payment method");
        Activity card = AppDriver.follow(payments);
        ((EditText) card.findViewById(ViewIds.first_name_of_billing_info)).setText("Dana");
        ((EditText) card.findViewById(ViewIds.last_name_of_billing_info)).setText("Demo");
        ((EditText) card.findViewById(ViewIds.card_number)).setText("4111111111111111");
        ((EditText) card.findViewById(ViewIds.cvv)).setText("123");
        ((EditText) card.findViewById(ViewIds.year)).setText("2030");
        ((EditText) card.findViewById(ViewIds.month)).setText("12");
        ((Spinner) card.findViewById(ViewIds.card_type_selector)).setSelection(1);
        ((CheckBox) card.findViewById(ViewIds.copy)).setChecked(true);
        tap(card, "Save");
        returnTo(payments, card);
        tap(payments, "visa Ending 1111");
        returnTo(checkout, payments);
        assertTrue(AppDriver.waitForText(checkout, "$17.95"));

        tap(checkout, "Pay now");
        String refused = checkout.getString(StringIds.paypal_create_transaction_fail);
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(null, AppDriver.dialog());

        server.setBillingPays(true);
        tap(checkout, "Pay now");
        assertTrue(AppDriver.waitForText(checkout, "Your order id C"));
        assertEquals("Your order has been placed!", ShadowToast.getTextOfLatestToast());
    }
}
