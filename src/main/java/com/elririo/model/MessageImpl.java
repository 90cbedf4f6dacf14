/*
 * Message built either by parseJson from server JSON or by copyFromStoreItem from a store item.
 * parseJson fills the nested ContentImpl itself and hands the nested offer and order objects to
 * the shared ModelFactory. The parsed type tells callers which of content, offer or order to use,
 * and getBody reads through to the content, so it depends on content being present.
 */
package com.elririo.model;

import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.StoreItem;

import java.util.Date;

import org.json.JSONObject;

/**
 * An inbox message read from JSON: its type decides whether the content, the offer or the order
 * (a ticket transfer) is shown. A store item can also be shown as a content message.
 */
class MessageImpl implements Message {

	private static final long serialVersionUID = 1L;

	private String messageId;
	/**
	 * The Content default makes a message built without parsing read as a content message.
	 */
	private MessageType messageType = MessageType.Content;
	private ContentImpl content;
	private Offer offer;
	private Order order;
	private Date createdDate;
	private Date sentDate;
	private String sourceName;
	private boolean isInStore;
	private boolean isRead;
	private String personalMessage;

	/**
	 * Dates are in seconds and stay null when absent.
	 */
	void parseJson(JSONObject json) {
		// Uses "message_id" if present, else "id", else "" when both are absent.
		messageId = json.optString("message_id", json.optString("id"));
		// Unknown or missing type text gives Content.
		messageType = MessageType.fromString(json.optString("type"));
		JSONObject c = json.optJSONObject("content");
		// content stays null when the JSON has no "content" object, and getBody then returns null.
		if (c != null) {
			content = new ContentImpl();
			content.title = c.optString("title");
			content.description = c.optString("description");
			content.detail = c.optString("detail");
			content.category = c.optString("category");
			content.url = c.optString("url");
			content.buttonTitle = c.optString("button_title");
			content.pageId = c.optString("page_id");
			content.productId = c.optString("product_id");
		}
		JSONObject o = json.optJSONObject("offer");
		// Offer and order stay null when their objects are absent; parsing goes through the shared
		// factory.
		if (o != null) offer = ModelFactory.getInstance().parseOffer(o);
		JSONObject ord = json.optJSONObject("order");
		if (ord != null) order = ModelFactory.getInstance().parseOrder(ord);
		// Seconds are multiplied by 1000 into milliseconds as a long, so 1500000000 gives
		// 1500000000000 ms. A key that is present but not numeric gives 0, the epoch.
		if (json.has("created")) createdDate = new Date(json.optLong("created") * 1000);
		if (json.has("sent")) sentDate = new Date(json.optLong("sent") * 1000);
		sourceName = json.optString("source_name");
		isInStore = json.optBoolean("in_store", false);
		isRead = json.optBoolean("is_read", false);
		// Read from "msg"; an empty string when absent.
		personalMessage = json.optString("msg");
	}

	/**
	 * A content message whose title, description, link and ids are the item's.
	 */
	void copyFromStoreItem(StoreItem item) {
		// Forces the Content type so that the content fields are what callers read; id, sent date,
		// offer, order and the flags keep their previous values.
		messageType = MessageType.Content;
		// Keeps the item's Date object itself, not a copy.
		createdDate = item.getCreatedTime();
		content = new ContentImpl();
		content.title = item.getName();
		content.description = item.getDescription();
		content.detail = item.getShortDescription();
		content.url = item.getTargetUrl();
		content.buttonTitle = item.getActionText();
		content.pageId = item.getPageId();
		content.productId = item.getProductID();
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	@Override
	public MessageType getMessageType() {
		return messageType;
	}

	@Override
	public MessageContent getContent() {
		return content;
	}

	@Override
	public Offer getOffer() {
		return offer;
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public Date getSentDate() {
		return sentDate;
	}

	@Override
	public String getSourceName() {
		return sourceName;
	}

	@Override
	public boolean isInStore() {
		return isInStore;
	}

	@Override
	public boolean isRead() {
		return isRead;
	}

	/** The content's description, or null without content. */
	@Override
	public String getBody() {
		return content != null ? content.description : null;
	}

	/** The note the sender of a transfer wrote ("msg"). */
	@Override
	public String getPersonalMessage() {
		return personalMessage;
	}

	/**
	 * The text and link of a content message.
	 */
	static class ContentImpl implements MessageContent {

		private static final long serialVersionUID = 1L;

		String title;
		String description;
		String detail;
		String category;
		String url;
		String buttonTitle;
		String pageId;
		String productId;

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public String getDetail() {
			return detail;
		}

		@Override
		public String getCategory() {
			return category;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public String getButtonTitle() {
			return buttonTitle;
		}

		@Override
		public String getPageId() {
			return pageId;
		}

		@Override
		public String getProductId() {
			return productId;
		}
	}
}
