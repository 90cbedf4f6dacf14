/*
 * Declares a placed order, or receipt, and two enums that turn the server's tags into its status
 * and order type. Both lookups ignore case and never return null: an unmatched tag falls back to a
 * fixed default. Related orders are themselves PlacedOrders, so a receipt can point to other
 * receipts.
 */
package com.elririo.model.shop;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.store.Shop;

import java.util.Date;
import java.util.List;

/**
 * An order that was placed (a receipt), with its status, shop and products.
 */
public interface PlacedOrder extends ShopOrder {
    String getOrderNumber();

    Date getDate();

    List<ProductInfo> getProducts();

    String getDiscountDescription();

    OrderType getOrderType();

    PlacedOrderStatus getStatus();

    Shop getShop();

    String getBarcodeUrl();

    List<PlacedOrder> getRelatedOrders();

    /**
     * The state of a placed order, by its server tag.
     */
    enum PlacedOrderStatus {
        /**
         * Each constant stores the lowercase tag the server sends.
         */
        Pending("pending"), Processing("processing"), Purchase("purchase"), Return("return"), Exchanged("exchanged");

        private final String tagName;

        PlacedOrderStatus(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Matches the tag ignoring case; Purchase when nothing matches.
         */
        public static PlacedOrderStatus fromTagName(String tag) {
            // "PENDING" gives Pending; "cancelled" matches no tag and gives Purchase.
            for (PlacedOrderStatus s : values()) {
                // A null tag matches nothing, because equalsIgnoreCase(null) is false, so it also
                // ends in Purchase.
                if (s.tagName.equalsIgnoreCase(tag)) return s;
            }
            return Purchase;
        }
    }

    /**
     * Where an order was placed, by its server tag.
     */
    enum OrderType {
        Store("store"), Online("online");

        private final String tagName;

        OrderType(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Matches the tag ignoring case; Online when nothing matches.
         */
        public static OrderType fromTagName(String tag) {
            // "STORE" gives Store; null or "kiosk" match nothing and give Online.
            for (OrderType t : values()) {
                if (t.tagName.equalsIgnoreCase(tag)) return t;
            }
            return Online;
        }
    }
}
