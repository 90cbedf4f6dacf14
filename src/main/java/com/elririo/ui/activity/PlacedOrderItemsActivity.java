/*
 * Shows the products of one placed order and opens a product's details when one is tapped.
 * onCreate builds the custom title bar and then reads the order from the "placed order" extra. It
 * then calls setup, which wires the list to a PlacedOrderDetailsAdapter that holds both the order
 * and its product list. onItemClick takes the tapped product from that same order, logs the action
 * with the order id, and starts ProductDetailsActivity with a shop product built from it.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.model.ModelFactory;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopProduct;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.container.PlacedOrderDetailsAdapter;
import com.elririo.utils.ReceiptShareHelper;
import com.elririo.utils.TitleBar;
import com.elririo.utils.ViewUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;

import java.io.Serializable;
import java.util.List;

public class PlacedOrderItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PlacedOrderDetailsAdapter adapter;
    private List<ProductInfo> items;
    private ListView listView;
    private PlacedOrder order;
    private TitleBar titleBar;

    /**
     * The list view and adapter must exist before updateItems runs, because updateItems writes
     * into the adapter.
     */
    private void setup() {
        setupListView();
        updateItems();
    }

    private void setupListView() {
        this.listView = (ListView) findViewById(ViewIds.item_list);
        this.listView.setEmptyView(findViewById(ViewIds.empty_view));
        // Until the adapter gets items, the list shows the empty view with the no_receipts text.
        ViewUtils.setEmptyViewResource(this.listView, StringIds.no_receipts, false);
        this.adapter = new PlacedOrderDetailsAdapter(this);
        this.adapter.setOrder(this.order);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * A null or empty product list leaves the adapter untouched, so the empty view stays visible
     * rather than an empty refresh running.
     */
    private void updateItems() {
        if (this.items != null && this.items.size() != 0) {
            this.adapter.setProductInfos(this.items);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The base result handling runs first, then the request and result codes go to
        // ReceiptShareHelper.
        ReceiptShareHelper.handleNoOp(this, requestCode, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView; the custom title layout can only be applied afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.receipt_item_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        this.titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        this.titleBar.setTitle(getString(StringIds.receipt_items));
        this.titleBar.setBackListener(new PlacedOrderItemsBackListener(this));
        Bundle extras = getIntent().getExtras();
        // Without extras, order and items stay null and setup never runs, so the list has no
        // adapter or click listener.
        if (extras != null) {
            this.order = (PlacedOrder) extras.getSerializable("placed order");
            this.items = this.order.getProducts();
            setup();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        if (this.order != null && this.order.getProducts() != null && !this.order.getProducts().isEmpty()) {
            // The tapped position indexes the order's own product list, which is the list handed
            // to the adapter in onCreate, so rows and products line up.
            ProductInfo productInfo = this.order.getProducts().get(position);
            ActionTracker.trackItemAction(productInfo.getProductId(), ActionItemType.ShopProductFromReceipt, this.order.getOrderId());
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            ShopProduct product = ModelFactory.getInstance().createShopProduct(productInfo);
            intent.putExtra("item", ModelFactory.getInstance().createShopProduct(productInfo));
            // The variant extra is added only when the product has at least one variant, and the
            // first variant is the one preselected.
            if (!(product.getVariants() == null || product.getVariants().isEmpty())) {
                intent.putExtra("selected_variant", (Serializable) product.getVariants().get(0));
            }
            startActivity(intent);
        }
    }
}
