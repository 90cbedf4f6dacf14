/*
 * Detail screen for a message's content. onCreate puts the large description layout in place, then
 * picks a source from the intent: a message, a store item or a product id, in that order. It
 * closes when none is given. A message or a store item is bound at once by bindContent, which
 * fills the image, title, description, optional details and link button. Request results go
 * through runOnUiThread to ContentDetailsErrorRunnable or ContentDetailsResultRunnable, and
 * onDestroy cancels both requests.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Message;
import com.elririo.model.MessageContent;
import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.LinkHandler;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

/**
 * Details of a content message or store item: image, title, description (with a "more" control
 * when it is cut), expandable details and the content's link button. A message (extra "message")
 * is shown at once and refreshed by MessageRequest; a store item comes as extra "storeItem" or is
 * loaded by "productID"/"pageID" and shown as a message.
 */
public class ContentDetailsActivity extends BaseActivity implements View.OnClickListener, ServiceListener {
	Message message;
	MessageContent content;
	MessageRequest messageTask;
	StoreItemService storeItemTask;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.inbox_details_container);
		titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.details));
		titleBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewGroup description = (ViewGroup) findViewById(ViewIds.details_description);
		// The description container is emptied first, so only the large description layout sits in
		// it.
		description.removeAllViews();
		description.addView(getLayoutInflater().inflate(LayoutIds.inbox_content_detail_description_large, description, false));

		Intent intent = getIntent();
		message = (Message) intent.getSerializableExtra("message");
		StoreItem item = (StoreItem) intent.getSerializableExtra("storeItem");
		String productId = OfferDetailsActivity.getParam(intent, "productID", "productid");
		if (message != null) {
			content = message.getContent();
			bindContent();
			// A message with an id is shown from the intent first and then requested again through
			// MessageRequest. Without an id it stays as passed in.
			if (StringUtils.isNotEmpty(message.getMessageId())) {
				messageTask = ServiceFactory.getInstance().createMessageService();
				messageTask.setMessageId(message.getMessageId());
				messageTask.setListener(this);
				messageTask.start();
			}
		} else if (item != null) {
			// A store item is turned into a message so the same binding code shows it; no request
			// is made.
			message = ModelFactory.getInstance().createMessage(item);
			content = message.getContent();
			bindContent();
		} else if (StringUtils.isNotEmpty(productId)) {
			// With only a product id, the loading view shows until the store item request answers.
			setLoading(true);
			storeItemTask = ServiceFactory.getInstance().createStoreItemService();
			storeItemTask.setProductId(productId);
			storeItemTask.setPageId(OfferDetailsActivity.getParam(intent, "pageID", "pageid"));
			storeItemTask.setListener(this);
			storeItemTask.start();
		} else {
			finish();
		}
	}

	/**
	 * The empty view and the description swap visibility, and the title bar progress follows the
	 * same flag.
	 */
	void setLoading(boolean loading) {
		findViewById(ViewIds.empty_view).setVisibility(loading ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.details_description).setVisibility(loading ? View.GONE : View.VISIBLE);
		if (loading) {
			titleBar.showProgress();
		} else {
			titleBar.hideProgress();
		}
	}

	/** Fills the views from the message and its content. */
	void bindContent() {
		// Loading ends even when content is null, so a message without content leaves an empty
		// description area rather than the spinner.
		setLoading(false);
		if (content == null) {
			return;
		}
		// A blank source name keeps the default details title.
		if (StringUtils.isNotBlank(message.getSourceName())) {
			titleBar.setTitle(message.getSourceName());
		}
		LoaderImageView image = (LoaderImageView) findViewById(ViewIds.image);
		String imageUrl = BitmapUtils.getImageUrl(message);
		if (StringUtils.isNotEmpty(imageUrl)) {
			image.setVisibility(View.VISIBLE);
			image.setDefaultImageResource(DrawableResources.noimage_icon);
			image.setImage(imageUrl, 0);
		} else {
			image.setVisibility(View.GONE);
		}
		((TextView) findViewById(ViewIds.title)).setText(StringUtils.emptyIfNull(content.getTitle()));

		TextView description = (TextView) findViewById(ViewIds.description);
		description.setText(Html.fromHtml(StringUtils.emptyIfNull(content.getDescription())));
		InlineBrowserLinkifier.linkify(description, this);
		ViewTreeObserver observer = description.getViewTreeObserver();
		// Whether the text is cut is only known after layout, so a global layout listener is added
		// and given the more-information view.
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(new EllipsizeCheckListener(this, description, findViewById(ViewIds.more_information)));
		}

		LinearLayout expandRow = (LinearLayout) findViewById(ViewIds.detailsSection);
		LinearLayout detailsLayout = (LinearLayout) findViewById(ViewIds.details_container);
		// Blank details hide both the expand row and the container, so nothing can be expanded.
		if (StringUtils.isNotBlank(content.getDetail())) {
			TextView details = (TextView) findViewById(ViewIds.details);
			details.setText(Html.fromHtml(content.getDetail()));
			InlineBrowserLinkifier.linkify(details, this);
			expandRow.setVisibility(View.VISIBLE);
			expandRow.setOnClickListener(new ExpandToggleListener(this, expandRow, detailsLayout));
		} else {
			expandRow.setVisibility(View.GONE);
			detailsLayout.setVisibility(View.GONE);
		}

		TextView actionButton = (TextView) findViewById(ViewIds.action_button);
		if (StringUtils.isNotEmpty(content.getUrl())) {
			actionButton.setVisibility(View.VISIBLE);
			// A blank button title falls back to the more-information text.
			actionButton.setText(StringUtils.isNotBlank(content.getButtonTitle()) ? content.getButtonTitle()
					: StringUtils.getString(StringIds.more_information));
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// content is read when the button is clicked, so the URL comes from whatever
					// content the field holds at that moment.
					LinkHandler.openUrl(ContentDetailsActivity.this, content.getUrl());
				}
			});
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}

	/** The "more" control shows the whole description. */
	@Override
	public void onClick(View v) {
		TextView description = (TextView) findViewById(ViewIds.description);
		// Removing the line cap and the ellipsis lets the description show at full length. The
		// control is then hidden because it has nothing more to reveal.
		description.setMaxLines(Integer.MAX_VALUE);
		description.setEllipsize(null);
		v.setVisibility(View.GONE);
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		runOnUiThread(new ContentDetailsErrorRunnable(this, task));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		runOnUiThread(new ContentDetailsResultRunnable(this, task, result));
	}

	@Override
	protected void onDestroy() {
		// Either request may still be running when the screen closes, so both are cancelled.
		if (messageTask != null) {
			messageTask.cancel();
		}
		if (storeItemTask != null) {
			storeItemTask.cancel();
		}
		super.onDestroy();
	}
}
