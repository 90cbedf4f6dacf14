/*
 * Backs the checkout selection list in CheckoutInfoSelectActivity, rendering addresses, payment
 * methods, shipping methods or plain strings according to the activity's pickType. When the
 * activity's hasEmptyItem flag is set, one extra trailing row of view type 1 shows the add button
 * label; data rows are type 0. Rows are bound from the untyped items list, so its element type
 * must match pickType or the casts fail. During binding, each row's key is compared with
 * selectedObjectId to push checked state to the activity's listView. Delete buttons send clicks to
 * the activity with the row position as their tag.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.PayPalExpress;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.ShopShippingMethod;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ContainerAdapter;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;

import java.util.List;

class CheckoutInfoAdapter extends ContainerAdapter {

    /**
     * Untyped rows set through setItems; elements are cast according to pickType, and a null list
     * counts as zero data rows.
     */
    List<?> items;

    final CheckoutInfoSelectActivity activity;

    /**
     * Stays null for pick types other than 0 and 1, so an add row there would get no label text.
     */
    private String addButtonLabel;

    /**
     * The add label is chosen once here, so the activity's pickType must be set before the adapter
     * is built.
     */
    public CheckoutInfoAdapter(CheckoutInfoSelectActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // pick types: 0 = address, 1 = payment method, 2 = delivery method
        switch (activity.pickType) {
            case 0:
                addButtonLabel = StringUtils.getString(StringIds.add_address);
                break;
            case 1:
                addButtonLabel = StringUtils.getString(StringIds.add_payment_method);
                break;
        }
    }

    /**
     * Returns the identifying value of a data row: the address id, the payment method code or
     * the shipping title. The trailing add row yields null.
     */
    public String getItemLabel(int position) {
        int viewType = getItemViewType(position);
        String label = null;
        if (viewType == 0) {
            if (activity.pickType == 0) {
                label = ((Address)items.get(position)).getAddressId();
            } else if (activity.pickType == 1) {
                label = ((PaymentMethod)items.get(position)).getCode();
            } else if (activity.pickType == 2) {
                label = ((ShopShippingMethod)items.get(position)).getTitle();
            } else {
                // Any pickType outside 0 to 2 expects the items to be plain Strings.
                label = (String)items.get(position);
            }
        }
        return label;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Example: three items with hasEmptyItem set gives a count of 4, and position 3 is the add
        // row.
        return (items == null ? 0 : items.size()) + (activity.hasEmptyItem ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return getItemLabel(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add row, and only when hasEmptyItem is set; every other
        // position is a data row.
        return ((activity.hasEmptyItem) && (position == (getCount() -1) )) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType can return so the list recycles add rows
        // and data rows separately.
        return (activity.hasEmptyItem) ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View container = null;
        int viewType = getItemViewType(position);
        // A recycled view keeps the listeners and visibility set when it was inflated, so any
        // per-row state below has to be reset on every bind.
        if (convertView != null) {
            container = convertView;
        } else {
            if (viewType == 0) {
                container = inflater.inflate(LayoutIds.list_item_billing_info, parent, false);
                View deleteButton = container.findViewById(ViewIds.delete);
                deleteButton.setOnClickListener(activity);
                deleteButton.setTag(position);
                // Shipping methods cannot be deleted, so their delete button is hidden once at
                // inflation.
                if (activity.pickType == 2) {
                    deleteButton.setVisibility(View.GONE);
                }
            } else {
                container = inflater.inflate(LayoutIds.list_item_add_button, parent, false);
            }
        }
        TextView label = (TextView) container.findViewById(android.R.id.text1);
        if (viewType == 0) {
            // The tag is refreshed on every bind because a recycled view would otherwise still
            // carry the position it was first inflated for.
            container.findViewById(ViewIds.delete).setTag(position);
        }
        if (activity.pickType == 0) {
            if (viewType == 0) {
                // If the display text is empty, the label is not set, so a recycled row keeps the
                // text of its previous address.
                String companyName = ((Address)items.get(position)).getDisplayText();
                // The display text is split on newlines. The first line is styled at size 18 in the
                // primary colour, the second at 15 in the secondary colour.
                if (StringUtils.isNotEmpty(companyName)) {
                    String[] titleParts = companyName.split("\n");
                    int[] partSizes = new int[2];
                    partSizes[0] = 18;
                    partSizes[1] = 15;

                    int[] partColors = new int[2];
                    partColors[0] = activity.getResources().getColor(ColorResources.text_primary);
                    partColors[1] = activity.getResources().getColor(ColorResources.text_secondary);
                    label.setText(StringUtils.styleLines(titleParts, partSizes, partColors));
                }

                // An address is checked when its id equals selectedObjectId. Both states are set
                // explicitly so a previously checked row gets cleared.
                if (StringUtils.areEqual(activity.selectedObjectId, ((Address)items.get(position)).getAddressId())) {
                    activity.listView.setItemChecked(position, true);
                } else {
                    activity.listView.setItemChecked(position, false);
                }
            } else {
                // The add row layout's root view itself is cast to TextView, so that layout must
                // have a TextView as its root.
                TextView button = (TextView) container;
                button.setText(addButtonLabel);
            }
        } else if (activity.pickType == 1) {
            if (viewType == 0) {
                PaymentMethod method = (PaymentMethod)items.get(position);
                label.setText(method.getDescription());
                // PayPal Express entries hide the delete button and the delete_split view; other
                // methods set both visible again, which a row recycled from a PayPal entry needs.
                if (method instanceof PayPalExpress) {
                    container.findViewById(ViewIds.delete).setVisibility(View.GONE);
                    container.findViewById(ViewIds.delete_split).setVisibility(View.GONE);
                } else {
                    container.findViewById(ViewIds.delete).setVisibility(View.VISIBLE);
                    container.findViewById(ViewIds.delete_split).setVisibility(View.VISIBLE);
                }

                if (StringUtils.areEqual(activity.selectedObjectId, method.getCode())) {
                    activity.listView.setItemChecked(position, true);
                } else {
                    activity.listView.setItemChecked(position, false);
                }
            } else {
                TextView button = (TextView) container;
                button.setText(addButtonLabel);
            }
        } else if (activity.pickType == 2) {
            // Shipping rows show the title, a dash and the formatted price; no checked state is
            // set for this pick type.
            label.setText(((ShopShippingMethod)items.get(position)).getTitle() + " - " + PriceFormatter.format(((ShopShippingMethod)items.get(position)).getPrice()));
        } else {
            label.setText((String)items.get(position));
        }
        return container;
    }
}
