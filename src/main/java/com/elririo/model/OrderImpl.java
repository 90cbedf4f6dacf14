/*
 * Represents one wallet entry parsed from a server JSON object, carrying IDs for tickets, gift
 * cards and cash vouchers together with its codes, quantities and linked offer. populateFromJson
 * reads the identifiers and dates, picks the user to show, builds the nested products and offer,
 * gathers gift transfers, derives the available and gifted quantities and collects redemption
 * codes from redeem_opt. The offer is created whenever order_details is present. When the order
 * type is NSOffer, the offer gets the NS flag before it is parsed, and it takes the order's store
 * name and ID when it has none of its own. copyFrom carries another order's redemption and
 * quantity state into this one, and a few setters let callers adjust quantities afterward.
 */
package com.elririo.model;

import com.elririo.model.store.Gift;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.OrderProduct;
import com.elririo.model.store.TicketStatus;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.CashVoucherSource;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderImpl implements Order {
    private static final long serialVersionUID = -9079821238549057668L;

    /**
     * Null until the JSON sends is_transferable; isTransferable then falls back to the offer's
     * flag, and to true when there is no offer.
     */
    private Boolean isTransferable = null;
    private String ticketID;
    private String previousTicketID;
    private String originalTicketID;
    private String giftcardID;
    private String cashVoucherID;
    private String orderID;
    private WalletItemType type = WalletItemType.Unknown;
    private TicketStatus status;
    private Date purchaseDate;
    private Date expireDate;
    private String storeID;
    private String qrCode;
    private String pinCode;
    /**
     * The key of each redeem_opt entry, in server order.
     */
    private List<String> pluginOrder;
    private String static8Code;
    private String couponCode;
    private int totalQuantity;
    private int redeemQuantity;
    private int availableQuantity;
    private int transferredQuantity;
    private List<Gift> transferredGifts;
    private int inTransitQuantity;
    private List<Gift> inTransitGifts;
    /**
     * Sum of the in-transit and transferred quantities after parsing, unless it is set directly.
     */
    private int giftedQuantity;
    private int giftedStatus;
    private boolean isGift;
    private boolean isPending;
    private boolean isPaymentPending;
    private String barcode;
    private String cardNumber;
    private String currency;
    private double balance;
    private String imageUrl;
    private String pin;
    private OfferImpl offer;
    private List<OrderProduct> products;
    private String redeemedBy;
    private String storeName;
    private String recipientID;
    private String userName;
    private String userImage;
    private String name;
    private Date updateTime;
    private CashVoucherSource cashVoucherType;
    private String nickname;
    private String userWalletId;
    private String detail;
    private String reference;

    @Override
    public int getTotalQuantity() {
        return totalQuantity;
    }

    @Override
    public int getRedeemQuantity() {
        return redeemQuantity;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getPin() {
        return pin;
    }

    @Override
    public WalletItemType getType() {
        return type;
    }

    @Override
    public String getGiftcardID() {
        return giftcardID;
    }

    @Override
    public boolean isTransferable() {
        return isTransferable != null ? isTransferable : (offer != null ? offer.isTransferrable() : true);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getCashVoucherID() {
        return cashVoucherID;
    }

    @Override
    public String getOrderID() {
        return orderID;
    }

    @Override
    public void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    /**
     * Copies only the codes, gift lists, quantities, barcode, balance and update time; IDs, dates,
     * type, offer and products stay as parsed.
     */
    @Override
    public void copyFrom(Order other) {
        pluginOrder = other.getPluginOrder();
        qrCode = other.getQrCode();
        pinCode = other.getPinCode();
        static8Code = other.getStatic8Code();
        couponCode = other.getCouponCode();

        transferredGifts = other.getTransferredGifts();
        transferredQuantity = other.getTransferredQuantity();
        inTransitGifts = other.getInTransitGifts();
        inTransitQuantity = other.getInTransitQuantity();
        giftedQuantity = other.getGiftedQuantity();
        giftedStatus = other.getGiftedStatus();

        totalQuantity = other.getTotalQuantity();
        redeemQuantity = other.getRedeemQuantity();
        availableQuantity = other.getAvailableQuantity();
        barcode = other.getBarcode();
        balance = other.getBalance();
        updateTime = other.getUpdateTime();
    }

    boolean populateFromJson(JSONObject obj) {
        // Missing string fields become empty strings rather than null, so the isEmpty checks below
        // work on them.
        ticketID = obj.optString("ticket_id");
        giftcardID = obj.optString("giftcard_id");
        cashVoucherID = obj.optString("cashvoucher_id");
        previousTicketID = obj.optString("previous_tid");
        originalTicketID = obj.optString("original_tid");
        storeID = obj.optString("store_id");

        storeName = obj.optString("store_name");

        // If store name is empty, find store name using store ID from AppState
        if (StringUtils.isEmpty(storeName)) {
            Page page = AppStateManager.getInstance().findPageById(storeID);
            if (page != null) {
                storeName = page.getName();
            }
        }

        orderID = obj.optString("order_id");
        // Times arrive in seconds; a missing field gives the epoch, so a missing expiration_time
        // makes isExpired true.
        purchaseDate = new Date(obj.optLong("creation_time") * 1000);
        expireDate = new Date(obj.optLong("expiration_time") * 1000);
        isGift = obj.optBoolean("is_gift");
        isPending = obj.optBoolean("is_pending");
        isPaymentPending = obj.optBoolean("is_payment_pending");
        status = TicketStatus.fromString(obj.optString("status"));
        giftedStatus = obj.optInt("gifted_status");

        // available_qty wins over quantity; without either the previous value stays, and total_qty
        // with redeemed_qty later overrides both.
        if (obj.has("available_qty")) {
            availableQuantity = obj.optInt("available_qty");
        } else if (obj.has("quantity")) {
            availableQuantity = obj.optInt("quantity");
        }

        redeemedBy = obj.optString("redeemed_by");
        recipientID = obj.optString("recipient_id");
        type = WalletItemType.fromString(obj.optString("type"));

        // A top-level coupon code may still be replaced by a coupon entry in redeem_opt.
        if (obj.has("coupon_code")) {
            couponCode = obj.optString("coupon_code");
        }

        JSONObject gift = obj.optJSONObject("sender");
        JSONObject buyer = obj.optJSONObject("user");

        // Gift
        JSONObject other = isGift && gift != null ? gift : buyer;

        if (other != null) {
            userName = other.optString("first_name") + " " + other.optString("last_name");
        }

        if (buyer != null) {
            userImage = buyer.optString("pic");
        }

        // Order Details
        JSONObject details = obj.optJSONObject("order_details");
        if (details != null) {
            JSONArray products = details.optJSONArray("products");
            JSONObject offob = details.optJSONObject("offer");
            // Each product entry is parsed into its own OrderProductImpl, in array order.
            if (products != null && products.length() > 0) {
                this.products = new ArrayList<OrderProduct>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject p = products.optJSONObject(i);
                    OrderProductImpl prod = new OrderProductImpl();
                    prod.populateFromJson(p);
                    this.products.add(prod);
                }
            }

            // The offer is created even when order_details has neither an offer nor products, in
            // which case it stays mostly empty.
            offer = new OfferImpl();
            if (offob != null) {
                // The NS flag must be set before populateFromJson, which reads it.
                if (type == WalletItemType.NSOffer) {
                    offer.setNSOffer(true);
                }
                offer.populateFromJson(offob);
                // An offer without its own product borrows the item of the first order product.
                if (offer.getItem() == null && this.products != null && !this.products.isEmpty()) {
                    offer.setItem((StoreItemImpl) this.products.get(0).getStoreItem());
                }
            } else if (this.products != null && this.products.size() > 0) {
                // Without an offer object, the first product is turned into a promotion offer.
                offer.loadFromStoreItem(this.products.get(0).getStoreItem());
            }

            // The order's store name and ID fill gaps in the offer, and the event host also gets
            // the name.
            if (StringUtils.isEmpty(offer.getStoreName()) && StringUtils.isNotEmpty(storeName)) {
                offer.setStoreName(storeName);
                if (offer.getEvent() != null) {
                    ((EventImpl) offer.getEvent()).setHost(storeName);
                }
            }

            if (StringUtils.isEmpty(offer.getStoreId()) && StringUtils.isNotEmpty(storeID)) {
                offer.setStoreId(storeID);
            }
        }

        JSONObject group = obj.optJSONObject("ticket_group");
        // With a ticket_group both gift lists are rebuilt, possibly empty; without one they are
        // left as they were.
        if (group != null) {
            JSONArray tr = group.optJSONArray("transferred");

            transferredGifts = new LinkedList<Gift>();
            if (tr != null) {
                for (int i = 0; i < tr.length(); i++) {
                    Gift g = ModelFactory.getInstance().parseGift(tr.optJSONObject(i));
                    transferredGifts.add(g);
                }
            }

            inTransitGifts = new LinkedList<Gift>();
            JSONArray inTransit = group.optJSONArray("in_transit");
            if (inTransit != null) {
                for (int i = 0; i < inTransit.length(); i++) {
                    Gift g = ModelFactory.getInstance().parseGift(inTransit.optJSONObject(i));
                    inTransitGifts.add(g);
                }
            }
        }

        // total quantity of in transit and transferred gift
        // parse value, if not parse it manually from gift array
        if (obj.has("in_transit_qty")) {
            inTransitQuantity = obj.optInt("in_transit_qty");
        } else if (inTransitGifts != null) {
            int t = 0;
            for (Gift g : inTransitGifts) {
                t += g.getQuantity();
            }
            inTransitQuantity = t;
        } else {
            inTransitQuantity = 0;
        }

        if (obj.has("transferred_qty")) {
            transferredQuantity = obj.optInt("transferred_qty");
        } else if (transferredGifts != null) {
            int t = 0;
            for (Gift g : transferredGifts) {
                t += g.getQuantity();
            }
            transferredQuantity = t;
        } else {
            transferredQuantity = 0;
        }

        giftedQuantity = inTransitQuantity + transferredQuantity;

        // Availability is derived only when both totals are sent: total 10, redeemed 3 and gifted
        // 3 leave 4 available.
        if (obj.has("total_qty") && obj.has("redeemed_qty")) {
            totalQuantity = obj.optInt("total_qty");
            redeemQuantity = obj.optInt("redeemed_qty");

            availableQuantity = totalQuantity - redeemQuantity - giftedQuantity;
        }

        JSONArray codes = obj.optJSONArray("redeem_opt");
        // The plugin list is reset on every parse, even when redeem_opt is absent.
        pluginOrder = new LinkedList<String>();
        for (int i = 0; codes != null && i < codes.length(); i++) {
            JSONObject j = codes.optJSONObject(i);
            Iterator<String> keys = j.keys();
            if (keys.hasNext()) {
                pluginOrder.add(keys.next());
            }

            // Each entry sets at most one code, checked in the order qr_url, code, static_code,
            // coupon, barcode; a later entry of the same kind overwrites an earlier one.
            if (j.has("qr_url")) {
                qrCode = j.optString("qr_url");
            } else if (j.has("code")) {
                int pin = j.optInt("code");
                StringBuilder sb = new StringBuilder();
                Formatter f = new Formatter(sb);
                // Numeric codes are zero-padded to four digits, so 42 becomes 0042, while longer
                // codes are kept whole.
                f.format("%04d", pin);
                pinCode = sb.toString();
            } else if (j.has("static_code")) {
                static8Code = j.optString("static_code");
            } else if (j.has("coupon")) {
                String code = j.optString("coupon");
                // Empty coupons and the quoted text "null" are ignored, leaving any earlier coupon
                // code in place.
                if (StringUtils.isNotEmpty(code) && StringUtils.notEquals("\"null\"", code)) {
                    couponCode = code;
                }
            } else if (j.has("barcode")) {
                barcode = j.optString("barcode");
            }
        }

        cardNumber = obj.optString("card_number");
        currency = obj.optString("currency");
        pin = obj.optString("pin");
        imageUrl = obj.optString("img");
        // Balance defaults to 0.0 when absent or not a number.
        balance = obj.optDouble("balance", 0.0);

        if (obj.has("is_transferable")) {
            // A value that is sent but is not boolean-like counts as transferable.
            isTransferable = obj.optBoolean("is_transferable", true);
        }

        name = obj.optString("name");
        nickname = obj.optString("nickname");
        userWalletId = obj.optString("user_wallet_id");
        detail = obj.optString("detail");
        reference = obj.optString("reference");

        // Without update_time the earlier value stays, such as one set by copyFrom.
        if (obj.has("update_time")) {
            updateTime = new Date(obj.optLong("update_time") * 1000);
        }

        cashVoucherType = CashVoucherSource.fromString(obj.optString("cash_voucher_type"));

        // Always returns true.
        return true;
    }

    @Override
    public String getStoreID() {
        return storeID;
    }

    @Override
    public void setInTransitQuantity(int t) {
        inTransitQuantity = t;
    }

    @Override
    public List<OrderProduct> getProducts() {
        // Never returns null: an empty list is created and kept, so items that callers add stay
        // with the order.
        if (products == null) {
            products = new ArrayList<OrderProduct>();
        }
        return products;
    }

    @Override
    public void setGiftedQuantity(int t) {
        giftedQuantity = t;
    }

    @Override
    public Offer getOffer() {
        return offer;
    }

    @Override
    public int getAvailableQuantity() {
        return availableQuantity;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public Date getExpireDate() {
        return expireDate;
    }

    @Override
    public int getGiftedQuantity() {
        return giftedQuantity;
    }

    @Override
    public int getGiftedStatus() {
        return giftedStatus;
    }

    @Override
    public List<Gift> getInTransitGifts() {
        return inTransitGifts;
    }

    @Override
    public int getInTransitQuantity() {
        return inTransitQuantity;
    }

    @Override
    public String getPinCode() {
        return pinCode;
    }

    @Override
    public List<String> getPluginOrder() {
        return pluginOrder;
    }

    @Override
    public String getPreviousTicketID() {
        return previousTicketID;
    }

    @Override
    public String getQrCode() {
        return qrCode;
    }

    @Override
    public Date getPurchaseDate() {
        return purchaseDate;
    }

    @Override
    public String getStatic8Code() {
        return static8Code;
    }

    @Override
    public TicketStatus getStatus() {
        return status;
    }

    @Override
    public String getStoreName() {
        return storeName;
    }

    @Override
    public String getTicketID() {
        return ticketID;
    }

    @Override
    public List<Gift> getTransferredGifts() {
        return transferredGifts;
    }

    @Override
    public int getTransferredQuantity() {
        return transferredQuantity;
    }

    @Override
    public String getUserImage() {
        return userImage;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public boolean isExpired() {
        // An expiry at exactly the current time counts as expired.
        return System.currentTimeMillis() >= expireDate.getTime();
    }

    @Override
    public boolean isGift() {
        return isGift;
    }

    @Override
    public boolean isPending() {
        return isPending;
    }

    @Override
    public boolean isPaymentPending() {
        return isPaymentPending;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getUserWalletId() {
        return userWalletId;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getReference() {
        return reference;
    }
}
