/*
 * Declares a wallet item together with its codes, dates, owner and gifts. Its quantities (total,
 * redeemed, available, gifted, in transit, transferred) are tracked separately. Three of them have
 * setters so callers can update counts after a gift without a fresh download, and copyFrom
 * refreshes a held instance from another.
 */
package com.elririo.model.store;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A wallet item: ticket, gift card, cash voucher or NS offer, with its codes and gifts (OrderImpl).
 */
public interface Order extends Serializable {

	int getTotalQuantity();

	int getRedeemQuantity();

	String getBarcode();

	String getCardNumber();

	String getCurrency();

	double getBalance();

	String getImageUrl();

	String getPin();

	WalletItemType getType();

	String getGiftcardID();

	boolean isTransferable();

	String getName();

	Date getUpdateTime();

	String getCashVoucherID();

	String getOrderID();

	void setAvailableQuantity(int availableQuantity);

	/**
	 * Takes the data of another order into this instance, so existing references see the update.
	 */
	void copyFrom(Order other);

	String getStoreID();

	void setInTransitQuantity(int t);

	List<OrderProduct> getProducts();

	void setGiftedQuantity(int t);

	Offer getOffer();

	int getAvailableQuantity();

	String getCouponCode();

	Date getExpireDate();

	int getGiftedQuantity();

	/** 0 while none of the item has been gifted away. */
	int getGiftedStatus();

	/**
	 * Gifts still waiting for acceptance, as opposed to getTransferredGifts, which holds completed
	 * ones.
	 */
	List<Gift> getInTransitGifts();

	int getInTransitQuantity();

	String getPinCode();

	List<String> getPluginOrder();

	String getPreviousTicketID();

	String getQrCode();

	Date getPurchaseDate();

	String getStatic8Code();

	/**
	 * The raw "status" text maps to this enum through TicketStatus.fromString.
	 */
	TicketStatus getStatus();

	String getStoreName();

	String getTicketID();

	List<Gift> getTransferredGifts();

	int getTransferredQuantity();

	String getUserImage();

	String getUserName();

	boolean isExpired();

	boolean isGift();

	boolean isPending();

	/** The item waits for its payment (is_payment_pending); a gift waiting for acceptance is isPending. */
	boolean isPaymentPending();

	String getNickname();

	String getUserWalletId();

	String getDetail();

	String getReference();
}
