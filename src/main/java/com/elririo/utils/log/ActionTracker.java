/*
 * Collects user-activity records from many track entry points and sends them to the server in
 * batches. Each entry point builds an ActionRecord, fills in item ids, item type, user action and
 * an optional label, and adds user identity through attachUserInfo. enqueue then adds the device
 * location and puts the record on a list held by a single shared instance. Once more than ten
 * records are pending, or on a login or logout, the list goes to an UploadTask thread. That thread
 * appends the records to a private file and sends the whole file, which is deleted only after the
 * request succeeds.
 */
package com.elririo.utils.log;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.elririo.model.Badge;
import com.elririo.model.Event;
import com.elririo.model.Message;
import com.elririo.model.MessageContent;
import com.elririo.model.MessageType;
import com.elririo.model.Post;
import com.elririo.model.UserInfo;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.receipt.Receipt;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopCategory;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.StoreItem;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceTask;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ActivityCollectRequest;
import com.elririo.utils.GeoLocation;
import com.elririo.utils.LocationTracker;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActionTracker implements ServiceListener {

	/**
	 * Private app file that collects the JSON records of every batch written so far; it is
	 * appended to by persistRecords and read and deleted by the upload path.
	 */
	private static final String TRACKING_FILENAME = "tracking.data";
	/**
	 * Debug copy of the written records, kept only when the debug action log setting is on and
	 * started again once it passes about 500000 bytes.
	 */
	private static final String TRACKING_BACKUPNAME = "tracking.bak";
	/**
	 * Created eagerly when the class loads, so instance() never returns null and every static
	 * entry point shares one pending list and one uploading flag.
	 */
	private static ActionTracker instance = new ActionTracker();
	/**
	 * Records waiting to be written; enqueue and flush replace the whole list instead of clearing
	 * it, so a batch already handed off is never changed afterwards.
	 */
	private List<ActionRecord> pendingRecords = new ArrayList<ActionRecord>(100);
	/**
	 * True while a batch is being written or uploaded, which stops enqueue from starting another
	 * UploadTask. It is guarded by this object's monitor and cleared by UploadTask, by
	 * uploadStoredRecords on error and by both request callbacks.
	 */
	boolean uploading = false;

	private ActionTracker() {
	}

	/**
	 * A null list yields an empty array rather than an exception; each order id is turned into
	 * text with String.valueOf.
	 */
	private static String[] placedOrderIds(List<PlacedOrder> orders) {
		String[] itemIds = new String[orders != null ? orders.size() : 0];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = String.valueOf(orders.get(i).getOrderId());
		}
		return itemIds;
	}

	/**
	 * Writes any pending records to the tracking file on the calling thread and does not start an
	 * upload, so they are sent with the next batch that does.
	 */
	public static void flush() {

		// The list is taken and swapped for a fresh one before writing, so records enqueued during
		// the file write go to the new list.
		List<ActionRecord> records = instance().pendingRecords;
		instance().pendingRecords = new ArrayList<ActionRecord>();

		instance().persistRecords(records);

	}

	/**
	 * Writes to logcat only when network tracing is enabled in settings; nothing is queued for
	 * upload.
	 */
	public static void logReceive(String name, int size) {
		if (SettingsManager.getInstance().isNetworkTraceEnabled()) {
			Log.i("trace_recv", name + ": " + size + "bytes");
		}
	}

	public static void logSend(String url, String params) {
		if (SettingsManager.getInstance().isNetworkTraceEnabled()) {
			Log.i("trace_send", url + "?" + params);
		}
	}

	/**
	 * Every track method returns without building a record when the log level setting is 0.
	 */
	public static void trackGeofenceEnter(String id, Location location, float radius) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.GeofenceEnter);
			record.setUserAction(UserAction.View);
			record.setItemIds(new String[] { id });
			// The label always has four fields in a fixed order: radius, accuracy, speed and
			// bearing, with an empty string for speed or bearing that the fix lacks. With radius
			// 100 and accuracy 12.5 and no speed or bearing, the fields are "100.0", "12.5", ""
			// and "".
			record.setLabel(ActionRecord.joinStrings(new String[] { String.valueOf(radius), String.valueOf(location.getAccuracy()),
					(location.hasSpeed() ? String.valueOf(location.getSpeed()) : ""), (location.hasBearing() ? String.valueOf(location.getBearing()) : "") }));

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	public static void trackGeofenceExit(String id, Location location, float radius) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.GeofenceExit);
			record.setUserAction(UserAction.View);
			record.setItemIds(new String[] { id });

			// A null location leaves the label unset, while the id, type and action are still
			// recorded.
			if (location != null) {
				record.setLabel(ActionRecord.joinStrings(new String[] { String.valueOf(radius), String.valueOf(location.getAccuracy()),
						(location.hasSpeed() ? String.valueOf(location.getSpeed()) : ""), (location.hasBearing() ? String.valueOf(location.getBearing()) : "") }));
			}

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	public static void trackGeofenceNotification(String id, String data) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.GeofenceNotification);

			// An empty id or data leaves the matching field unset instead of storing an empty
			// value.
			if (StringUtils.isNotEmpty(id)) {
				record.setItemIds(new String[] { id });
			}
			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);
		}
		
	}

	public static void trackGeofenceToast(String id, String data) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.GeofenceToast);

			record.setUserAction(UserAction.Click);
			record.setItemIds(new String[] { id });

			attachUserInfo(record);

			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}

			instance().enqueue(record);
		}

	}

	/**
	 * Shared by many callers. It always records a Click, with the caller's item type, and adds the
	 * id and data only when they are not empty.
	 */
	public static void trackItemAction(String id, ActionItemType type, String data) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (StringUtils.isNotEmpty(id)) {
				record.setItemIds(new String[] { id });
			}
			record.setActionType(type);

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}

			instance().enqueue(record);

		}

	}

	public static void trackShopProduct(String id) {
		trackItemAction(id, ActionItemType.ShopProduct, null);
	}

	public static void trackShopProductView(String id) {
		trackAddedToCart(id, ActionItemType.ShopProduct, null);
	}

	/**
	 * Goes to logcat only when diagnostic logging is on; it does not depend on the log level that
	 * gates the track methods.
	 */
	public static void logWarning(String tag, String msg, Throwable throwable) {
		if (SettingsManager.getInstance().isDiagnosticLogEnabled()) {
			Log.w(tag, msg, throwable);
		}
	}
	
	public static void trackScan(String barcode, boolean manual) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();

			record.setActionType(ActionItemType.Scanner);
			// The manual flag is the only thing that separates a typed-in barcode from a camera
			// scan in the record.
			record.setUserAction(manual ? UserAction.ManualScan : UserAction.Scan);
			record.setItemIds(new String[] { barcode });

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	/**
	 * The list must not be empty, because the item type is read from its first element.
	 */
	public static void trackStoreItems(List<StoreItem> items) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(storeItemIds(items));
			record.setActionType(ActionItemType.Menu);
			record.setActionType(items.get(0).getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}

	}

	/**
	 * A null or empty list leaves the item ids unset, and empty text leaves the label unset.
	 */
	public static void trackStringItems(List<String> items, ActionItemType actionType, String text) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (items != null && items.size() > 0) {
				record.setItemIds(copyStrings(items));
			}

			record.setActionType(actionType);

			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			if (StringUtils.isNotEmpty(text)) {
				record.setLabel(text);
			}
			instance().enqueue(record);

		}

	}

	/**
	 * Each record's toJson output is written as UTF-8, one after another; no delimiter is added
	 * here, so any separation between records must come from toJson.
	 */
	private void writeRecords(List<ActionRecord> records, FileOutputStream trackingFile) throws IOException {
		for (int i = 0; i < records.size(); i++) {
			ActionRecord r = records.get(i);
			trackingFile.write(r.toJson().getBytes("UTF-8"));
		}
	}

	private static void trackMessageView(Message message, boolean archive) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { messageLabel(message) });
			record.setActionType(actionTypeFor(message, archive));

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}

	}
	
	/**
	 * Unlike the other list methods, this one queues one View record per message, so a long list
	 * can reach the upload threshold of more than ten pending records in a single call.
	 */
	private static void trackMessages(List<Message> messages, boolean archive) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			for (int i = 0; i < messages.size(); i++) {

				Message mp = messages.get(i);
				ActionRecord record = new ActionRecord();
				record.setItemIds(new String[] { messageLabel(mp) });
				record.setActionType(actionTypeFor(mp, archive));

				attachUserInfo(record);
				record.setUserAction(UserAction.View);
				instance().enqueue(record);

			}

		}

	}

	/**
	 * A ticket transfer is checked first, so it gets a transfer type even when its message id is
	 * empty. Any other message without an id counts as Menu, and the rest as Inbox or Recycle
	 * depending on archive.
	 */
	private static ActionItemType actionTypeFor(Message message, boolean archive) {

		ActionItemType itemType;

		if (message.getMessageType() == MessageType.TicketTransfer) {
			itemType = archive ? ActionItemType.Recycle_Transfered_Ticket : ActionItemType.Inbox_Transfered_Ticket;
		} else if (StringUtils.isEmpty(message.getMessageId())) {
			itemType = ActionItemType.Menu;
		} else {
			itemType = archive ? ActionItemType.Recycle : ActionItemType.Inbox;
		}

		return itemType;

	}
	
	public static void trackCartOpen() {
		{

			if (SettingsManager.getInstance().getLogLevel() != 0) {

				ActionRecord record = new ActionRecord();
				record.setActionType(ActionItemType.ShopCart);
				attachUserInfo(record);
				record.setUserAction(UserAction.View);
				instance().enqueue(record);

			}

		}
	}

	/**
	 * The text, when not empty, is stored as the item id; the action is RemovedFromShopCart under
	 * the ShopCart type.
	 */
	public static void trackCartRemove(String text) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (StringUtils.isNotEmpty(text)) {
				record.setItemIds(new String[] { text });
			}
			record.setActionType(ActionItemType.ShopCart);
			attachUserInfo(record);
			record.setUserAction(UserAction.RemovedFromShopCart);
			instance().enqueue(record);

		}

	}

	public static void trackCartAction(String text) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (StringUtils.isNotEmpty(text)) {
				record.setItemIds(new String[] { text });
			}
			record.setActionType(ActionItemType.ShopCart);
			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}

	}

	public static void logInfo(String tag, String message) {
		if (SettingsManager.getInstance().isDiagnosticLogEnabled()) {
			Log.i(tag, message);
		}
	}

	public static void trackPushReceived(String iden) {

		// app started from the push notification
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.PushNotification);
			record.setItemIds(new String[] { iden });

			attachUserInfo(record);
			record.setUserAction(UserAction.StartFromNotification);
			instance().enqueue(record);

		}

	}

	/**
	 * Same as trackPushReceived but records ReceivedRemoteNotification instead of a start from the
	 * notification.
	 */
	public static void trackPushReceivedRemote(String iden) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.PushNotification);
			record.setItemIds(new String[] { iden });
			attachUserInfo(record);

			record.setUserAction(UserAction.ReceivedRemoteNotification);
			instance().enqueue(record);

		}

	}

	private static void trackOrderView(Order order, boolean archive) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();

			// The item id comes from the gift-card check: card number for gift cards and ticket id
			// for every other order type.
			boolean isGiftcard = order.getType() == WalletItemType.GiftCard;

			record.setItemIds(new String[] { isGiftcard ? order.getCardNumber() : order.getTicketID() });
			// Archive takes priority, so an archived gift card is recorded as Archive, not
			// GiftCard.
			record.setActionType(archive ? ActionItemType.Archive : isGiftcard ? ActionItemType.GiftCard : ActionItemType.Vouchers);
			record.setUserAction(UserAction.Click);

			attachUserInfo(record);
			instance().enqueue(record);
		}
	}

	public static void trackOrder(Order order) {
		trackOrderView(order, false);
	}

	public static void trackOrderArchive(Order order) {
		trackOrderView(order, true);
	}

	/**
	 * Puts the whole list into one View record, with ids taken from orderLabels.
	 */
	private static void trackOrderList(List<Order> orders, boolean archive) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] ids = orderLabels(orders);

			record.setItemIds(ids);
			record.setActionType(archive ? ActionItemType.Archive : ActionItemType.Vouchers);
			record.setUserAction(UserAction.View);

			attachUserInfo(record);
			instance().enqueue(record);
		}
	}

	public static void trackOrderListView(List<Order> orders) {
		trackOrderList(orders, false);
	}

	public static void trackOrdersArchived(List<Order> orders) {
		trackOrderList(orders, true);
	}

	/**
	 * The type is always GiftCard, whatever the order types in the list are.
	 */
	public static void trackGiftCards(List<Order> orders) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] ids = orderLabels(orders);

			record.setItemIds(ids);
			record.setActionType(ActionItemType.GiftCard);
			record.setUserAction(UserAction.View);

			attachUserInfo(record);
			instance().enqueue(record);
		}
	}

	private static ActionTracker instance() {
		return instance;
	}

	/**
	 * For a ticket transfer that has an order, the label is the order's card number or ticket id,
	 * like orderLabels; in all other cases it is the message id.
	 */
	private static String messageLabel(Message message) {
		return (message.getMessageType() == MessageType.TicketTransfer && message.getOrder() != null ? (message.getOrder().getType() == WalletItemType.GiftCard ? message
				.getOrder().getCardNumber() : message.getOrder().getTicketID()) : message.getMessageId());
	}

	public static void trackMessageOfferAction(Message message, UserAction action) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (message != null) {
				// A non-empty content URL is preferred as the item id, and messageLabel is used
				// otherwise; a null message leaves the item ids unset.
				record.setItemIds(new String[] { message.getContent() != null && StringUtils.isNotEmpty(message.getContent().getUrl()) ? message
						.getContent().getUrl() : messageLabel(message) });
			}
			record.setActionType(ActionItemType.Offer);
			record.setUserAction(action);

			attachUserInfo(record);
			instance().enqueue(record);

		}
	}

	public static void trackMessage(Message message) {
		trackMessageView(message, false);
	}

	public static void trackMessageArchive(Message message) {
		trackMessageView(message, true);
	}

	public static void trackMessages(List<Message> messages) {
		trackMessages(messages, false);
	}

	public static void trackMessagesArchive(List<Message> messages) {
		trackMessages(messages, true);
	}

	/**
	 * The item type comes from the last event in the list, so an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public static void trackEvents(List<Event> events) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = eventIds(events);

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.Event);
			record.setActionType(events.get(events.size() - 1).getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}

	}

	public static void trackEvent(Event event) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = new String[] { event.getEventID() };

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.Event);
			record.setActionType(event.getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}
	}

	/**
	 * This method does not check the log level itself, but enqueue makes the same check, so
	 * nothing is kept when the level is 0.
	 */
	public static void trackBadges(List<Badge> badges) {
		{

			ActionRecord record = new ActionRecord();
			String[] ids = badgeIds(badges);

			record.setItemIds(ids);
			record.setActionType(ActionItemType.Badges);
			record.setUserAction(UserAction.View);

			attachUserInfo(record);
			instance().enqueue(record);
		}
	}

	public static void trackBadge(Badge badge) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { badge.getId() });
			record.setActionType(ActionItemType.Badges);
			record.setUserAction(UserAction.Click);

			attachUserInfo(record);
			instance().enqueue(record);

		}
	}

	/**
	 * As with trackBadges, the log-level check happens only inside enqueue.
	 */
	public static void trackReceipts(List<Receipt> receipts) {
		{

			ActionRecord record = new ActionRecord();
			String[] ids = receiptIds(receipts);

			record.setItemIds(ids);
			record.setActionType(ActionItemType.Receipt);
			record.setUserAction(UserAction.View);

			attachUserInfo(record);
			instance().enqueue(record);
		}
	}

	public static void trackReceiptItemAction(ProductInfo productInfo, UserAction userAction) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();

			if (productInfo != null) {
				// The variation id is turned into text; a null productInfo leaves the item ids
				// unset while the action is still recorded.
				record.setItemIds(new String[] { String.valueOf(productInfo.getVariationId()) });
			}

			record.setActionType(ActionItemType.Receipt);
			record.setUserAction(userAction);

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	public static void trackPlacedOrder(PlacedOrder order) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { order.getOrderId() });
			record.setActionType(ActionItemType.Receipt);
			record.setUserAction(UserAction.Click);

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	/**
	 * A null or empty list still produces a View record, just without item ids.
	 */
	public static void trackPlacedOrders(List<PlacedOrder> po) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (po != null && po.size() > 0) {
				record.setItemIds(placedOrderIds(po));
			}

			record.setActionType(ActionItemType.Receipt);
			record.setUserAction(UserAction.View);

			attachUserInfo(record);
			instance().enqueue(record);

		}
	}

	public static void trackMessageUrlClick(Message message, MessageContent content, boolean archive) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String label = messageLabel(message);
			// When the message label is empty, for example a message without an id, the URL of the
			// clicked content is used as the item id.
			record.setItemIds(new String[] { StringUtils.isEmpty(label) ? content.getUrl() : label });
			record.setActionType(actionTypeFor(message, archive));

			attachUserInfo(record);
			record.setUserAction(UserAction.ActionURLClick);
			instance().enqueue(record);

		}

	}

	public static void trackPost(Post post) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = new String[] { post.getPostId() };

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.News);
			record.setActionType(post.getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}
		
	}

	public static void trackPosts(List<Post> posts) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = postIds(posts);

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.News);
			// The type comes from the last post, so an empty list throws
			// IndexOutOfBoundsException.
			record.setActionType(posts.get(posts.size() - 1).getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}
	}

	public static void trackPostAction(Post post, UserAction userAction) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (post != null) {
				record.setItemIds(new String[] { post.getPostId() });
			}
			record.setActionType(ActionItemType.News);
			record.setUserAction(userAction);

			attachUserInfo(record);
			instance().enqueue(record);

		}
	}

	/**
	 * The category's id is turned into text for the item id; data, when not empty, becomes the
	 * label.
	 */
	public static void trackShopCategoryAction(ShopCategory category, ActionItemType actionType, String data) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { String.valueOf(category.getId()) });
			record.setActionType(actionType);

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}
			instance().enqueue(record);

		}
	}

	public static void trackCartItems(List<String> items) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (items != null && items.size() > 0) {
				record.setItemIds(copyStrings(items));
			}

			record.setActionType(ActionItemType.ShopCart);
			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}

	}

	public static void trackShopProducts(List<String> items) {
		trackStringItems(items, ActionItemType.ShopProduct, null);
	}

	public static void trackShopCategories(List<ShopCategory> categories) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (categories != null && categories.size() > 0) {
				record.setItemIds(categoryIds(categories));
			}

			record.setActionType(ActionItemType.ShopCatalog);
			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}

	}

	public static void trackShopCategory(ShopCategory category) {
		trackShopCategoryAction(category, ActionItemType.ShopCatalog, null);
	}

	public static void trackOffer(Offer offer) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = new String[] { offer.getOfferID() };

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.Offer);
			record.setActionType(offer.getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}
	}

	public static void trackOfferAction(Offer offer, UserAction actionType) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (offer != null) {
				record.setItemIds(new String[] { offer.getOfferID() });
			}
			record.setActionType(ActionItemType.Offer);
			record.setUserAction(actionType);

			attachUserInfo(record);
			instance().enqueue(record);

		}
	}

	/**
	 * The type comes from the first offer, so an empty list throws IndexOutOfBoundsException.
	 */
	public static void trackOffers(List<Offer> offers) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			String[] itemIds = offerIds(offers);

			record.setItemIds(itemIds);
			record.setActionType(ActionItemType.Offer);
			record.setActionType(offers.get(0).getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.View);
			instance().enqueue(record);

		}
	}

	public static void trackStoreItem(StoreItem item) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { item.getProductID() });
			record.setActionType(ActionItemType.Menu);
			record.setActionType(item.getActionType());

			attachUserInfo(record);
			record.setUserAction(UserAction.Click);
			instance().enqueue(record);

		}
	}

	public static void trackStoreItemAction(StoreItem item, UserAction actionType) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setItemIds(new String[] { item.getProductID() });
			record.setActionType(ActionItemType.Menu);
			record.setActionType(item.getActionType());

			attachUserInfo(record);
			record.setUserAction(actionType);
			instance().enqueue(record);

		}
	}

	/**
	 * General entry point: any item type, an optional id array stored as given, and an optional
	 * label, always recorded as a View.
	 */
	public static void trackAction(ActionItemType actionItemType, String[] ids, String data) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(actionItemType);

			if (ids != null) {
				record.setItemIds(ids);
			}

			record.setUserAction(UserAction.View);
			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}

			attachUserInfo(record);
			instance().enqueue(record);

		}

	}

	/**
	 * Records account-level actions under the User type. A Login or Logout action also makes
	 * enqueue start an upload straight away, whatever the number of pending records.
	 */
	public static void trackUserAction(UserAction userAction) {

		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.User);
			attachUserInfo(record);

			record.setUserAction(userAction);
			instance().enqueue(record);

		}

	}

	public static void trackAddedToCart(String id, ActionItemType actionType, String data) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			if (StringUtils.isNotEmpty(id)) {
				record.setItemIds(new String[] { id });
			}
			record.setActionType(actionType);

			attachUserInfo(record);
			record.setUserAction(UserAction.AddedToShopCart);
			if (StringUtils.isNotEmpty(data)) {
				record.setLabel(data);
			}

			instance().enqueue(record);

		}
	}

	public static void trackStoreLocator(String offerIden) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.StoreLocator);
			record.setUserAction(UserAction.Click);

			record.setItemIds(new String[] { offerIden });

			attachUserInfo(record);

			instance().enqueue(record);

		}

	}

	public static void trackInvite(UserAction action) {
		if (SettingsManager.getInstance().getLogLevel() != 0) {

			ActionRecord record = new ActionRecord();
			record.setActionType(ActionItemType.Invite);
			record.setUserAction(action);

			attachUserInfo(record);

			instance().enqueue(record);

		}

	}

	// anonymous or missing users are recorded with uid "0"
	private static void attachUserInfo(ActionRecord record) {
		// Signed-in users get both the alert uid and the current user id from AppStateManager; the
		// user id stays unset otherwise.
		UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo == null || userInfo.isAnonymous()) {
			record.setAlertUid("0");
		} else {
			record.setAlertUid(AppStateManager.getInstance().getAlertUid());
			record.setUserId(AppStateManager.getInstance().getCurrentUserId());
		}

	}

	/**
	 * Synchronized, so adding records and handing a batch to the upload thread do not overlap
	 * across threads.
	 */
	private synchronized void enqueue(ActionRecord record) {

		// The location is added when the record is queued, not when the tracked action happened,
		// and only if the tracker has a current fix.
		GeoLocation loc = LocationTracker.getInstance().getCurrentLocation();
		if (loc != null) {
			record.setLocation(loc.getLatitude(), loc.getLongitude());
		}

		// Checked again here so that callers without their own check, such as trackBadges, add
		// nothing when logging is off.
		if (SettingsManager.getInstance().getLogLevel() != 0) {
			pendingRecords.add(record);
			// The size check means the eleventh pending record triggers an upload. Login and
			// Logout trigger one at any size. While uploading is true, records keep building up
			// and go with a later trigger or flush.
			if (uploading == false && (pendingRecords.size() > 10 || record.getUserAction() == UserAction.Logout || record.getUserAction() == UserAction.Login)) {
				uploading = true;

				// The batch list is handed to the thread and replaced, so the thread owns it and
				// new records never change it while it is written.
				List<ActionRecord> records = pendingRecords;
				pendingRecords = new ArrayList<ActionRecord>();

				// the upload task stores the records and then uploads them
				UploadTask uploadTask = new UploadTask(this, records);
				Thread thread = new Thread(uploadTask);

				thread.start();
			}
		}
	}

	/**
	 * Appends the batch to the tracking file with MODE_APPEND, so earlier batches that were never
	 * uploaded are kept. Any exception is swallowed, so callers never see a failure, and the batch
	 * cannot be written again because its list has already been handed off.
	 */
	final void persistRecords(List<ActionRecord> records) {

		FileOutputStream trackingFile = null;

		try {

			trackingFile = AppStateManager.getInstance().getApplicationContext().openFileOutput(TRACKING_FILENAME, Context.MODE_APPEND);
			writeRecords(records, trackingFile);

			// The debug copy is written only after the main file write succeeds, since an
			// exception there skips this step.
			if (SettingsManager.getInstance().isDebugActionLogEnabled()) {
				writeBackup(records);
			}

		} catch (Exception ex) {
		} finally {
			try {
				if (trackingFile != null) {
					trackingFile.close();
				}
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Called only from persistRecords, whose catch also covers an IOException thrown here.
	 */
	private void writeBackup(List<ActionRecord> records) throws IOException {
		FileOutputStream trackingFile;
		File trackingFileSetup = AppStateManager.getInstance().getApplicationContext().getFileStreamPath(TRACKING_BACKUPNAME);
		if (trackingFileSetup.exists()) {
			// The size check runs before the append, so the file can grow somewhat past 500000
			// bytes by one batch before it is deleted and started again.
			if (trackingFileSetup.length() > 500000) {
				trackingFileSetup.delete();
			}
		}

		trackingFile = null;

		try {
			trackingFile = AppStateManager.getInstance().getApplicationContext().openFileOutput(TRACKING_BACKUPNAME, Context.MODE_APPEND);
			writeRecords(records, trackingFile);
		} finally {
			if (trackingFile != null) {
				trackingFile.close();
			}
		}
	}

	/**
	 * Reads the whole tracking file into memory and sends it as one request. The file is deleted
	 * only in onRequestSuccess, so after a failure its records stay on disk and go out again with
	 * the next upload. Batches appended in the meantime stay in the same file.
	 */
	final void uploadStoredRecords() {
		try {

			ActivityCollectRequest request = ServiceFactory.getInstance().createActivityCollectRequest();

			// If no records were ever written, openFileInput throws, and the catch below clears
			// uploading without sending a request.
			FileInputStream trackingFile = AppStateManager.getInstance().getApplicationContext().openFileInput(TRACKING_FILENAME);

			ByteArrayOutputStream byaos = new ByteArrayOutputStream();

			try {
				byte[] buffer = new byte[2048];
				int readBytes = trackingFile.read(buffer);

				// read returns -1 at end of stream, which ends the loop; the 2048-byte buffer only
				// sets the chunk size and puts no limit on the total.
				while (readBytes > 0) {
					byaos.write(buffer, 0, readBytes);
					readBytes = trackingFile.read(buffer);
				}
			} finally {
				trackingFile.close();
			}

			request.setPendingActivities(byaos.toByteArray());
			// Registers this tracker, so onRequestSuccess or onRequestError handles the outcome
			// and clears the flag.
			request.setListener(this);
			request.start();

		} catch (Exception ex) {
			// Clearing the flag under the same monitor as enqueue lets the next trigger start a
			// new upload.
			synchronized (this) {
				uploading = false;
			}
		}
	}

	/**
	 * Unlike placedOrderIds and categoryIds, a null list here throws instead of giving an empty
	 * array.
	 */
	private static String[] storeItemIds(List<StoreItem> items) {
		String[] itemIds = new String[items.size()];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = items.get(i).getProductID();
		}
		return itemIds;
	}

	private static String[] offerIds(List<Offer> offers) {
		String[] itemIds = new String[offers.size()];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = offers.get(i).getOfferID();
		}
		return itemIds;
	}

	private static String[] postIds(List<Post> posts) {
		String[] itemIds = new String[posts.size()];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = posts.get(i).getPostId();
		}
		return itemIds;
	}

	private static String[] eventIds(List<Event> events) {
		String[] itemIds = new String[events.size()];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = events.get(i).getEventID();
		}
		return itemIds;
	}

	private static String[] categoryIds(List<ShopCategory> categories) {
		String[] itemIds = new String[categories != null ? categories.size() : 0];
		for (int i = 0; i < itemIds.length; i++) {
			itemIds[i] = String.valueOf(categories.get(i).getId());
		}
		return itemIds;
	}

	/**
	 * Returns an empty array for null; callers already skip calling it for null or empty lists.
	 */
	private static String[] copyStrings(List<String> items) {
		String[] rez = new String[items != null ? items.size() : 0];
		for (int i = 0; i < rez.length; i++) {
			rez[i] = items.get(i);
		}
		return rez;
	}

	private static String[] orderLabels(List<Order> orders) {
		String[] ids = new String[orders.size()];
		for (int i = 0; i < orders.size(); i++) {
			Order order = orders.get(i);
			// distinct ids between vouchers and gift cards
			ids[i] = order.getType() == WalletItemType.GiftCard ? order.getCardNumber() : order.getTicketID();
		}
		return ids;
	}

	/**
	 * Each badge's id is copied as is, in list order.
	 */
	private static String[] badgeIds(List<Badge> badges) {
		String[] ids = new String[badges.size()];
		for (int i = 0; i < badges.size(); i++) {
			Badge badge = badges.get(i);

			ids[i] = badge.getId();
		}
		return ids;
	}

	/**
	 * Receipt ids are turned into text with String.valueOf.
	 */
	private static String[] receiptIds(List<Receipt> receipts) {
		String[] ids = new String[receipts.size()];
		for (int i = 0; i < receipts.size(); i++) {
			Receipt receipt = receipts.get(i);

			ids[i] = String.valueOf(receipt.getId());
		}
		return ids;
	}

	@Override
	public void onRequestError(ServiceTask task, Exception genericException) {
		// On failure the tracking file is left in place, so its records are sent again with the
		// next upload.
		synchronized (this) {
			uploading = false;
		}

	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object response) {
		// Deletes the whole tracking file, as the server has accepted what was read from it.
		File trackingFile = AppStateManager.getInstance().getApplicationContext().getFileStreamPath(TRACKING_FILENAME);
		if (trackingFile.exists()) {
			trackingFile.delete();
		}

		synchronized (this) {
			uploading = false;
		}

	}

}
