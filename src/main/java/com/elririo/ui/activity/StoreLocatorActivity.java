/*
 * onCreate builds the title bar, map view and list, then loadExtras reads the extras and
 * searchStores centers the map and starts one store search with this activity as its listener. The
 * service calls back through onRequestSuccess or onRequestError; both clear the request and post a
 * StoreSearchResultRunnable to the UI thread. Only one search is kept: a new search cancels the
 * old one, and onStop cancels a running one. The adapter is separately given the device position,
 * which it keeps apart from the search point.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elririo.model.store.Shop;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreSearchService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.IntentUtils;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.MapPinOverlay;
import com.elririo.ui.container.StoreLocatorAdapter;
import com.elririo.ui.view.LocationMapView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import java.util.List;

/**
 * Store locator (Stores tab, "my store" of the web shop, NAVIGATE of orders and receipts): a map
 * with a pin for each shop near a point and the list of those shops with their distance. The point
 * is the "shop" extra when given, else the device's position ("my_location", or by default), else
 * the user's store. A tap on a shop opens ShopDetailsActivity, where it can become "my store"; a
 * scanned store id (tab extra "url") opens that store directly.
 */
public class StoreLocatorActivity extends BaseMapActivity implements ServiceListener {

    /** Search radius (miles) and the most shops listed. */
    private static final double SEARCH_RADIUS = 50;
    private static final int SEARCH_LIMIT = 50;

    /**
     * Package-private, so other classes of this package can reach these views.
     */
    StoreLocatorAdapter adapter;
    LocationMapView mapView;
    TitleBar titleBar;
    /**
     * Shop from the extras whose position centers the search; null when none was given.
     */
    private Shop shop;
    /**
     * When true, the device position is used even if a shop was given.
     */
    private boolean myLocation;
    /**
     * The running search, or null. It is kept so a new search or onStop can cancel it.
     */
    private StoreSearchService searchRequest;

    /** Applies the screen's extras (also handed in by the tab handler; may be null) and searches. */
    public void loadExtras(Bundle bundle) {
        // Both fields are reset first, so a null bundle or a later call with fewer extras never
        // keeps values from an earlier call.
        shop = null;
        myLocation = false;
        if (bundle != null) {
            shop = (Shop) bundle.getSerializable("shop");
            myLocation = bundle.getBoolean("my_location", false);
            // A store id opens that store's details under request code 1, which onActivityResult
            // checks. The search below still runs.
            String storeId = bundle.getString(IntentUtils.EXTRA_URL);
            if (StringUtils.isNotEmpty(storeId)) {
                Intent intent = new Intent(this, ShopDetailsActivity.class);
                intent.putExtra("storeID", storeId);
                startActivityForResult(intent, 1);
            }
        }
        // Runs with or without extras; getSearchPoint falls back when none are given.
        searchStores();
    }

    /**
     * Picks the point in a fixed order: the shop extra unless my_location is set, else the device
     * position, else the user's default shop, else null. Example: with a shop given and
     * my_location false, the shop's point is returned even when the device position is known.
     */
    private GeoPoint getSearchPoint() {
        Location location = AppStateManager.getInstance().getCurrentLocation();
        if (shop != null && !myLocation) {
            return shop.getGeoPoint();
        }
        if (location != null) {
            // GeoPoint takes integer microdegrees, so 12.5 degrees becomes 12500000. The cast
            // drops anything past the sixth decimal.
            return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        }
        Shop myShop = AppStateManager.getInstance().getDefaultUserShop();
        return myShop != null ? myShop.getGeoPoint() : null;
    }

    private void searchStores() {
        // The device position, when known, goes to the adapter separately from the search point.
        // The adapter's user location is therefore the device even when the search centers on a
        // shop.
        Location location = AppStateManager.getInstance().getCurrentLocation();
        if (location != null) {
            adapter.setUserLocation(new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)));
        }
        GeoPoint point = getSearchPoint();
        // With no point at all, only a toast is shown. No search starts, and any earlier search is
        // left running.
        if (point == null) {
            Toast.makeText(this, StringIds.no_location_information, Toast.LENGTH_SHORT).show();
            return;
        }
        mapView.getController().setCenter(point);
        mapView.getController().setZoom(12);

        // Only one search is kept: the previous one is cancelled before the field is replaced.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        searchRequest = ServiceFactory.getInstance().createStoreSearchService();
        // Converted back to degrees for the service: 12500000 microdegrees gives 12.5.
        searchRequest.setLatitude(point.getLatitudeE6() / 1E6);
        searchRequest.setLongitude(point.getLongitudeE6() / 1E6);
        searchRequest.setRadius(SEARCH_RADIUS);
        searchRequest.setLimit(SEARCH_LIMIT);
        // Results arrive through onRequestSuccess or onRequestError below.
        searchRequest.setListener(this);
        searchRequest.start();
        // showShops and onStop hide the spinner again.
        titleBar.showProgress();
    }

    /** Lists the shops and puts a pin on the map for each. */
    void showShops(List<Shop> shops) {
        // Stops the spinner that searchStores started.
        titleBar.hideProgress();
        adapter.setData(shops);
        adapter.notifyDataSetChanged();
        // Old pins are removed every time, so a null or empty list leaves a bare map.
        mapView.clearOverlays();
        if (shops != null && !shops.isEmpty()) {
            // One overlay holds all pins and is added to the map once, after the loop.
            MapPinOverlay overlay = new MapPinOverlay(getResources().getDrawable(DrawableResources.map_pin), mapView);
            for (Shop item : shops) {
                // Shops without a position are still listed but get no pin.
                if (item.getGeoPoint() != null)
                    overlay.addPin(new OverlayItem(item.getGeoPoint(), item.getShopName(), item.getFormattedAddress()));
            }
            mapView.addOverlay(overlay);
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Called off the UI thread. The field is cleared first, so onStop does not cancel a
        // finished request; then a null result is posted to the UI thread.
        searchRequest = null;
        runOnUiThread(new StoreSearchResultRunnable(this, null));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        // The same as the error path, but the service's result is posted for the UI thread.
        searchRequest = null;
        runOnUiThread(new StoreSearchResultRunnable(this, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The default store may have changed on the details screen.
        if (requestCode == 1) {
            // Redraws the list with the adapter's current data; no new search runs.
            adapter.notifyDataSetChanged();
            // RESULT_OK is passed on to the locator's opener, whatever the details screen
            // returned.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set afterwards,
        // as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.store_locator);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setTitle(getString(StringIds.store_locator));
        titleBar.setBackListener(new StoreLocatorBackClickListener(this));

        // The map view is built in code and added to the container, filling it.
        mapView = new LocationMapView(this, null);
        ((FrameLayout) findViewById(ViewIds.map_container)).addView(mapView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setBuiltInZoomControls(true);

        adapter = new StoreLocatorAdapter(this);
        ListView listView = (ListView) findViewById(ViewIds.store_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StoreLocatorItemClickListener(this));

        // Extras are applied last, because the search needs the adapter, map and title bar created
        // above.
        loadExtras(getIntent().getExtras());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map is paused with the activity; onResume turns its my-location display back on.
        mapView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.setEnableMyLocation(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A search still running when the screen stops is cancelled, and its spinner is hidden,
        // because no callback will hide it now.
        if (searchRequest != null) {
            searchRequest.cancel();
            searchRequest = null;
            titleBar.hideProgress();
        }
    }
}
