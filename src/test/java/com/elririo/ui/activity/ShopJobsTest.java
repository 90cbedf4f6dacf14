/*
 * Runs the Catalog tab's shopping flows, plus scanning, the web shop and branded photos, in
 * Robolectric against StubServerRule's server. Every test starts from a fresh login and walks from
 * screen to screen. tap finds a view by its text and clicks it as a user would, AppDriver.follow
 * yields each screen the click started, and returnTo replays the finish-and-result handoff for
 * screens opened for a result. Toasts are read through ShadowToast, so a wait on a toast's text
 * stands for the app's confirmation. checkoutTravelMug, search, touch and cartRow are shared by
 * several tests, and other test classes reuse tap.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The native shop's jobs (Catalog tab), from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Each test gets its own stub server, and the checkout test changes its billing answer midway
     * through with setBillingPays.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Logs in and opens the Catalog tab. */
    static Activity openCatalog() {
        return AppDriver.openTabLabelled(JobSteps.logIn(), "Catalog");
    }

    /**
     * Waits for the text and taps it (a list row showing it first): a row as a row click, else the view (or the
     * parent) that takes the click.
     */
    static void tap(Activity activity, String text) {
        // The text is the failure message, so a lookup error names the label that never appeared.
        assertTrue(text, AppDriver.waitForText(activity, text));
        View view = null;
        // For each view showing the text, climbs its ancestors while nothing is chosen yet, and
        // picks that view if any ancestor (or the view itself) sits directly in an AdapterView.
        // Once one is chosen, the inner loops stop, so the first match inside a list row wins.
        for (View found : AppDriver.withText(activity.getWindow().getDecorView(), text)) {
            for (View v = found; view == null && v.getParent() instanceof View; v = (View) v.getParent()) {
                view = v.getParent() instanceof AdapterView ? found : null;
            }
        }
        // When no match lies in a list row, the first view showing the text is used.
        view = view != null ? view : AppDriver.withText(activity.getWindow().getDecorView(), text).get(0);
        // Climbs toward the root but stops below the top view, whose parent is not a View. At each
        // level an own click listener wins over an enclosing list, so a button inside a row is
        // clicked as a button, while a plain row child becomes an item click at its adapter
        // position and id.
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
        // Nothing on the way up took the click, so the matched view itself gets performClick.
        view.performClick();
    }

    /** Waits until the screen a parent started for a result finishes, and hands its result back as Android does. */
    static void returnTo(final Activity parent, final Activity child) {
        // The child must already be finishing, or the wait fails the test once the 10000 limit
        // passes.
        assertTrue(AppDriver.waitFor(() -> child.isFinishing(), 10000));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, then result, then resume follows the order in which Android brings a parent back
        // with a result, so the result arrives before the parent's onResume runs.
        instrumentation.callActivityOnPause(parent);
        // Robolectric's receiveResult matches the child's intent to the parent's earlier
        // start-for-result call and passes the child's code and data to the parent's
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        instrumentation.callActivityOnResume(parent);
    }

    @Test
    public void searchFindsProductAndShowsItsDetails() {
        // Submitting a search lands on the category products screen, reused here for results.
        Activity results = search("mug");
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
        // The starting order puts Espresso beans before House blend, so the reversed order can
        // only come from the chosen sort.
        assertTrue(AppDriver.describe(catalog).indexOf("Espresso beans 1kg") < AppDriver.describe(catalog).indexOf("House blend 250g"));
        tap(catalog, "Sort option");
        tap(catalog, "Price: low to high");
        // The reorder may arrive after a reload, so the test polls for it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.describe(catalog).indexOf("House blend 250g")
                < AppDriver.describe(catalog).indexOf("Espresso beans 1kg"), 10000));
    }

    @Test
    public void productWithOptionsGoesToCartOnlyWithItsChosenVariant() {
        Activity catalog = openCatalog();
        tap(catalog, "House blend 250g");
        Activity details = AppDriver.follow(catalog);
        // Add to cart before a grind is chosen must add nothing: after settling, no toast has been
        // shown at all.
        tap(details, "Add to cart");
        AppDriver.settle(details);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Picking the Ground option is what lets the next Add to cart succeed.
        tap(details, "Ground");
        tap(details, "Add to cart");
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(details, "Cart");
        Activity cart = AppDriver.follow(details);
        // The cart row names the chosen variant, which proves the option travelled with the item.
        assertTrue(AppDriver.waitForText(cart, "Grind: Ground"));
    }

    /** Puts the travel mug in the cart from its category (the main screen's Catalog tab) and checks out: the summary screen. */
    private static Activity checkoutTravelMug(Activity main) {
        // Uses the main screen the caller logged into, so the caller can later open other tabs in
        // the same session.
        Activity catalog = AppDriver.openTabLabelled(main, "Catalog");
        tap(catalog, "Mugs");
        Activity products = AppDriver.follow(catalog);
        tap(products, "Travel mug");
        Activity details = AppDriver.follow(products);
        tap(details, "Add to cart");
        // Cart is opened only after the add is confirmed; otherwise the cart could still be empty.
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(details, "Cart");
        Activity cart = AppDriver.follow(details);
        assertTrue(AppDriver.waitForText(cart, "Travel mug"));
        tap(cart, "Checkout");
        Activity checkout = AppDriver.follow(cart);
        // The shipping address showing means the summary has loaded before callers tap its rows.
        assertTrue(AppDriver.waitForText(checkout, "5 Elm Street, Springfield, IL 62704"));
        return checkout;
    }

    @Test
    public void couponAndWalletGiftCardAreAppliedToTheOrder() {
        Activity checkout = checkoutTravelMug(JobSteps.logIn());
        tap(checkout, "Add a coupon");
        Activity coupons = AppDriver.follow(checkout);
        EditText code = (EditText) coupons.findViewById(ViewIds.coupon_code);
        // Gives the code field focus before typing, as a user's tap on it would.
        shadowOf(coupons).setCurrentFocus(code);
        code.setText("SAVE10");
        tap(coupons, "Enter");
        returnTo(checkout, coupons);
        // The discount line and the new order total show once the coupon screen's result is back.
        assertTrue(AppDriver.waitForText(checkout, "-$1.20"));
        assertTrue(AppDriver.describe(checkout).contains("$11.66"));

        tap(checkout, "Add gift card");
        Activity cards = AppDriver.follow(checkout);
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        cards.findViewById(ViewIds.gift_card_check).performClick();
        ArrayList<View> done = new ArrayList<View>();
        // The flag passed makes this search match content descriptions only, not visible text; the
        // first match is clicked directly.
        cards.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        done.get(0).performClick();
        returnTo(checkout, cards);
        // The gift card covers the whole $11.66 total left after the coupon.
        assertTrue(AppDriver.waitForText(checkout, "6000111122223333 - $11.66 applied"));
    }

    @Test
    public void checkoutIsRefusedUnpaidAndPlacedWhenBillingPays() {
        Activity main = JobSteps.logIn();
        Activity checkout = checkoutTravelMug(main);

        // A shipping method is chosen first so that its cost is part of the total checked below.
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
        // Saving returns to the payment list, and choosing the card returns to checkout: two
        // nested result handoffs, innermost first.
        tap(card, "Save");
        returnTo(payments, card);
        tap(payments, "visa Ending 1111");
        returnTo(checkout, payments);
        // 12.00 + 0.96 + 4.99 = 17.95, the total checked again on the order screen.
        assertTrue(AppDriver.waitForText(checkout, "$17.95"));

        tap(checkout, "Pay now");
        // While the stub server refuses billing, Pay now must show this string's toast and open no
        // dialog.
        String refused = checkout.getString(StringIds.paypal_create_transaction_fail);
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(null, AppDriver.dialog());

        // From here billing succeeds, so the same button now places the order.
        server.setBillingPays(true);
        tap(checkout, "Pay now");
        // The confirmation shows an order id starting with C, and a toast confirms the placement.
        assertTrue(AppDriver.waitForText(checkout, "Your order id C"));
        assertEquals("Your order has been placed!", ShadowToast.getTextOfLatestToast());

        // the placed order's details show its totals and where it goes
        Activity orders = AppDriver.openTab(main, "17");
        // The new order's total shows in the list before its row is opened.
        assertTrue(AppDriver.waitForText(orders, "$17.95"));
        tap(orders, "Pending");
        Activity order = AppDriver.follow(orders);
        assertTrue(AppDriver.waitForText(order, "5 Elm Street"));
        String shown = AppDriver.describe(order);
        // The item price, 0.96, shipping and total show one per line in this order.
        assertTrue(shown, shown.contains("$12.00\n$0.96\n$4.99\n$17.95"));
        // Swaps the format's %1$s placeholder for a pattern of any four digits and a fixed tail,
        // then searches the screen's text with it, so the order number matches whatever its
        // leading digits are.
        String number = checkout.getString(StringIds.placed_order_id).replace("%1$s", "\\d{4}000001795");
        assertTrue(shown, java.util.regex.Pattern.compile(number).matcher(shown).find());
        // The placed order's barcode image is shown.
        assertEquals(View.VISIBLE, order.findViewById(ViewIds.barcode_img).getVisibility());
    }

    /** Searches the catalog for the word; the results screen. */
    private static Activity search(String word) {
        Activity catalog = openCatalog();
        // The field is typed and submitted through its search editor action, as the keyboard's
        // search key would do.
        EditText search = (EditText) catalog.findViewById(ViewIds.search_src_text);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The submission starts the results screen, which is what this helper returns.
        return AppDriver.follow(catalog);
    }

    @Test
    public void searchResultsFilteredByBrandListJustThatBrand() {
        final Activity results = search("mug");
        assertTrue(AppDriver.waitForText(results, "Cafe mug"));
        assertTrue(AppDriver.waitForText(results, "Travel mug"));
        // Opens the option filter and picks one brand before confirming with Done.
        tap(results, "Option filter");
        tap(results, "Corner Cafe");
        tap(results, "Done");
        // Polls until the other brand's mug is gone, then checks that the chosen brand's mug
        // stayed.
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(results).contains("Travel mug"), 10000));
        assertTrue(AppDriver.describe(results).contains("Cafe mug"));
    }

    @Test
    public void searchWithNoMatchSaysNoProductsFound() {
        Activity results = search("teapot");
        // A word with no match still opens a results screen, which shows the empty message.
        assertTrue(AppDriver.waitForText(results, "No products found"));
    }

    @Test
    public void unknownScannedCodeSaysProductNotFound() {
        Activity catalog = openCatalog();
        // The scan button has no text of its own, so it is clicked by id.
        catalog.findViewById(ViewIds.scan_button).performClick();
        Activity scanner = AppDriver.follow(catalog);
        // started for a result, as Android records it
        shadowOf(scanner).setCallingActivity(catalog.getComponentName());
        EditText code = (EditText) scanner.findViewById(ViewIds.manual_code);
        code.setText("0099887766");
        // Only the key-down of Enter is sent, and that submits the typed code.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The scanner finishes with the code and the catalog receives it, then starts the results
        // screen that follow returns.
        returnTo(catalog, scanner);
        final Activity results = AppDriver.follow(catalog);
        // Result code 1 must be set on the results screen before it leaves, so that the back press
        // hands that code to the catalog, which answers with the toast.
        assertTrue(AppDriver.waitFor(() -> shadowOf(results).getResultCode() == 1, 10000));
        results.onBackPressed();
        returnTo(catalog, results);
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productPhotosOpenInThePhotoPlayer() {
        Activity catalog = openCatalog();
        tap(catalog, "Mugs");
        Activity products = AppDriver.follow(catalog);
        tap(products, "Travel mug");
        ProductDetailsActivity details = (ProductDetailsActivity) AppDriver.follow(products);
        assertTrue(AppDriver.waitForText(details, "$12.00"));
        // The photo is found by field rather than by text and is touched rather than clicked, so a
        // touch listener on it gets the event.
        View photo = details.productImageView.getImageContainer();
        touch(photo);
        Activity player = AppDriver.follow(details);
        assertTrue(player instanceof PhotoGalleryActivity);
        // The player's text shows its photo count for this single-photo product.
        assertTrue(AppDriver.waitForText(player, "Num photo of total 1 1"));
    }

    @Test
    public void cartRowsShowTheirOwnItemsAsQuantitiesChangeAndItemsGo() {
        Activity catalog = openCatalog();
        tap(catalog, "House blend 250g");
        Activity details = AppDriver.follow(catalog);
        tap(details, "Ground");
        tap(details, "Add to cart");
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Ends the first product's screen before going back through the catalog to the mugs.
        details.finish();
        tap(catalog, "Mugs");
        Activity products = AppDriver.follow(catalog);
        tap(products, "Travel mug");
        details = AppDriver.follow(products);
        // Clears the first add's toast; otherwise the wait below would pass on the old Added.
        // toast.
        ShadowToast.reset();
        tap(details, "Add to cart");
        assertTrue(AppDriver.waitFor(() -> "Added.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(details, "Cart");
        final Activity cart = AppDriver.follow(details);
        assertTrue(AppDriver.waitForText(cart, "Grind: Ground"));
        // $20.50 holds both items: the travel mug's $12.00 plus $8.50 for the ground blend.
        assertTrue(AppDriver.describe(cart).contains("$20.50"));

        ((Spinner) cartRow(cart, "Travel mug").findViewById(ViewIds.quantity_value)).setSelection(1);
        // Spinner position 1 means two mugs: 20.50 + 12.00 = 32.50.
        assertTrue(AppDriver.waitFor(() -> AppDriver.describe(cart).contains("$32.50"), 10000));
        cartRow(cart, "House blend 250g").findViewById(ViewIds.remove_item).performClick();
        // Removal is asynchronous, so the test polls until the blend's row is gone.
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(cart).contains("House blend 250g"), 10000));
        String shown = AppDriver.describe(cart);
        // The remaining row must not show the removed row's Grind line; what is left is 2 × 12.00
        // = 24.00.
        assertFalse(shown, shown.contains("Grind: Ground"));
        assertTrue(shown, shown.contains("Quantity x 2"));
        assertTrue(shown, shown.contains("$24.00"));
        // a tap on a row opens its product
        View row = cartRow(cart, "Travel mug").findViewById(ViewIds.front);
        // The row's front view is touched, because a touch listener there opens the product.
        touch(row);
        assertTrue(AppDriver.follow(cart) instanceof ProductDetailsActivity);
    }

    @Test
    public void webShopShowsItsPageInPlaceAndItsButtonsWork() {
        // the Scan tab takes the shop's address (typed, as the device has no camera) and opens it
        Activity scan = AppDriver.openTabLabelled(JobSteps.logIn(), "Scan");
        // The default shop address from settings is typed as if it were a scanned code.
        String shop = SettingsManager.getInstance().getDefaultShopUrl();
        EditText code = (EditText) scan.findViewById(ViewIds.manual_code);
        code.setText(shop);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity browser = AppDriver.follow(scan);
        // Scan starts one screen that in turn starts the web shop, so follow is called twice.
        Activity webShop = AppDriver.follow(browser);
        assertTrue(webShop instanceof WebShopActivity);
        AppDriver.settle(webShop);
        // After loading settles, no further screen has started: the shop page stays in this
        // activity.
        assertEquals(null, shadowOf(webShop).peekNextStartedActivity());
        WebView shopPage = (WebView) webShop.findViewById(ViewIds.webview);
        assertEquals(shop, shadowOf(shopPage).getLastLoadedUrl());
        // A link within the shop loads in the same WebView, again without starting a screen.
        shadowOf(shopPage).getWebViewClient().shouldOverrideUrlLoading(shopPage, shop + "/803");
        assertEquals(shop + "/803", shadowOf(shopPage).getLastLoadedUrl());
        assertEquals(null, shadowOf(webShop).peekNextStartedActivity());

        tap(webShop, "Search button");
        assertEquals(View.VISIBLE, webShop.findViewById(ViewIds.search_view).getVisibility());
        EditText box = (EditText) webShop.findViewById(ViewIds.search_box);
        box.setText("mug");
        // The search box acts on Enter's key-up, which hides the search bar and loads the search
        // path with the typed word.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, webShop.findViewById(ViewIds.search_view).getVisibility());
        assertTrue(shadowOf(shopPage).getLastLoadedUrl().endsWith("/web/locate?q=mug"));
        tap(webShop, "My store button");
        // Each header button starts a screen of its own, taken with follow on the web shop.
        assertTrue(AppDriver.follow(webShop) instanceof StoreLocatorActivity);
        tap(webShop, "Location");
        // The Location button's screen is asked to use the current location through the
        // my_location extra.
        assertTrue(AppDriver.follow(webShop).getIntent().getBooleanExtra("my_location", false));
    }

    @Test
    public void brandedPhotoIsTakenThroughTheOverlayChooserAndCamera() {
        // The device gets a back-facing camera at index 0, mounted external storage and the camera
        // feature before the app looks for them.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity explore = AppDriver.openTab(JobSteps.logIn(), "5");
        tap(explore, "Corner Cafe");
        assertTrue(AppDriver.waitForText(explore, "Offers"));
        // The first tap shows Offers; a second tap on the same label then starts the screen that
        // follow returns.
        tap(explore, "Corner Cafe");
        Activity category = AppDriver.follow(explore);
        tap(category, "Cafe photo frame");
        final Activity chooser = AppDriver.follow(category);
        assertTrue(chooser instanceof SlapshotOverlayChooserActivity);
        final GridView overlays = (GridView) chooser.findViewById(ViewIds.overlay_container);
        // Polls until the grid has both overlay cells laid out, then clicks item 0 with id 0.
        assertTrue(AppDriver.waitFor(() -> overlays.getChildCount() == 2, 10000));
        overlays.performItemClick(overlays.getChildAt(0), 0, 0);
        Activity saving = AppDriver.follow(chooser);
        assertTrue(saving instanceof PhotoSavingActivity);
        // The saving screen itself starts the camera, so follow is called on it.
        Activity camera = AppDriver.follow(saving);
        assertTrue(camera instanceof CameraActivity);
        camera.findViewById(ViewIds.take_photo).performClick();
        // The photo taken goes back to the saving screen through the result handoff.
        returnTo(saving, camera);
        // The chooser stays open while the photo is pending and finishes only after the saving
        // screen returns.
        assertFalse(chooser.isFinishing());
        tap(saving, "Save");
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        returnTo(chooser, saving);
        assertTrue(chooser.isFinishing());
    }

    /** The cart's row that shows the product. */
    /** A finger's tap, down and up, on what a touch listener may take before the click. */
    private static void touch(View view) {
        // Both events share the down time; the up comes 50 later at the same (5, 5) spot, so it
        // reads as a short tap inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling the main looper for a second runs the click the view posts after the up event,
        // along with any delayed work it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks only at the list's attached child rows, so a row scrolled out of view is not found,
     * and the AssertionError then names the product.
     */
    private static View cartRow(Activity cart, String name) {
        ListView list = (ListView) cart.findViewById(ViewIds.shop_cart_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!AppDriver.withText(list.getChildAt(i), name).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }
}
