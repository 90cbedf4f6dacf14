/*
 * Lets the user choose which wallet gift cards to apply to a shop order. It loads active gift
 * cards from the wallet and inserts one checkable row per card at the top of the container,
 * pre-checking cards already on the order. Taps update selectedCards through
 * GiftCardCheckListener. Done sends a GiftCardUpdateRequest only when the selection differs from
 * the applied cards. All three requests report through the ServiceListener methods, which post
 * GiftCardSuccessRunnable or GiftCardFailedRunnable to the UI thread.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.shop.ShopOrder;
import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.TicketListType;
import com.elririo.services.WalletListService;
import com.elririo.services.request.GiftCardUpdateRequest;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.IconIds;
import com.elririo.ui.view.ShopCheckoutGiftCardItemView;
import com.elririo.ui.view.TextViewWithFont;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

public class GiftCardActivity extends BaseActivity implements ServiceListener
{
	EmptyView emptyView;
	TitleBar titlebar;
	/**
	 * Gift cards already on the order; their rows start checked.
	 */
	List<ShopGiftCard> appliedCards;
	
	ShopOrder order;
	private LinearLayout cardContainer;
	
	/**
	 * Number of rows added at the front of cardContainer, so a reload can remove exactly those and
	 * keep the container's other children.
	 */
	private int addedCount;
	
	private GiftCardUpdateRequest applyService;
	private WalletListService giftCardService;
	
    StoreItemService linkService;
    
	/**
	 * Set after the first load; it also makes every later wallet request non-cacheable.
	 */
	private boolean loadedOnce = false;
    List<ShopGiftCard> selectedCards = new ArrayList<ShopGiftCard>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.shop_checkout_gift_card_layout);
		
		// The order must arrive in the "shop order" extra; without it the activity closes before
		// any view is bound.
		order = (ShopOrder)getIntent().getSerializableExtra("shop order");
		if (order == null)
		{
			finish();
			return;
		}
		
		appliedCards = order.getGiftCards();
		
		cardContainer = (LinearLayout)findViewById(ViewIds.gift_card_details);
		
		emptyView = (EmptyView)cardContainer.findViewById(ViewIds.empty_view);
		emptyView.setBackgroundColor(this.getResources().getColor(ColorResources.grey_4));

		TextViewWithFont giftCardTitle = (TextViewWithFont)findViewById(ViewIds.add_gift_card);
		giftCardTitle.setOnClickListener(new AddGiftCardClickListener(this));		
		
		setupTitleBar();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Rows are rebuilt on the first resume and whenever a product sync is flagged. The flag is
		// cleared afterwards, and a sync also makes the wallet request retryable.
		if (!loadedOnce || AppStateManager.getInstance().isProductSyncNeeded())
		{
			if (addedCount > 0)
			{
				// Drops children 0 to addedCount-1; for example, with 3 rows it removes children
				// 0, 1 and 2.
				cardContainer.removeViewsInLayout(0, addedCount);
				addedCount = 0;
			}
			// The rebuilt rows start from the cards already on the order.
			selectedCards.clear();

			loadGiftCards(AppStateManager.getInstance().isProductSyncNeeded());
			loadedOnce = true;	

			AppStateManager.getInstance().setProductSyncNeeded(false);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Each pending request is cancelled and dropped when the activity is destroyed.
		if (linkService != null)
		{
			linkService.cancel();
			linkService = null;
		}
		
		if (applyService != null)
		{
			applyService.cancel();
			applyService = null;
		}
		
		if (giftCardService != null)
		{
			giftCardService.cancel();
			giftCardService = null;
		}
		
		hideProgress();
	}
	
	private void setupTitleBar()
	{
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);          
		View view = this.findViewById(ViewIds.unify_title_bar);
		
		titlebar = new TitleBar(view);
	    String txt = StringUtils.getString(StringIds.redeem_a_gift_card);
	    titlebar.setTitle(txt);
	    titlebar.setCloseListener(new GiftCardCloseListener(this));
	    
	    txt = StringUtils.getString(StringIds.done);
	    titlebar.addButton(this, txt, IconIds.done_button, new GiftCardDoneClickListener(this), 1);	    
	}
	
	void addGiftCardViews(List<Order> orders)
	{
		// A null or empty list adds nothing and leaves addedCount as it was.
		if (orders != null && orders.size() > 0)
		{
			addedCount = orders.size();
			for (int i = 0; i < orders.size(); ++i)
			{
				Order order = orders.get(i);
				// Inserting at index i keeps the rows in list order ahead of the container's
				// existing children.
				cardContainer.addView(this.createGiftCardView(order, cardContainer), i);
			}
		}
	}
	
    private View createGiftCardView(Order order, ViewGroup container)
    {
		ShopCheckoutGiftCardItemView orderView = (ShopCheckoutGiftCardItemView)getLayoutInflater().inflate(LayoutIds.shop_checkout_gift_card_item, container, false);    	
		orderView.bind(order, container);
		
		// The card built from the wallet order is tested against appliedCards and stored in
		// selectedCards, so matching depends on ShopGiftCard equality.
		ShopGiftCard card = ModelFactory.getInstance().createShopGiftCardFromOrder(order);
		
		ImageView checkImage = (ImageView) orderView.findViewById(ViewIds.gift_card_check);
		checkImage.setOnClickListener(new GiftCardCheckListener(this, card, orderView));
		
		if (appliedCards != null && !appliedCards.isEmpty())
		{
			// A row is pre-checked only if it is not already selected, so toggle cannot uncheck
			// it.
			if (appliedCards.contains(card) && !orderView.isSelected())
			{
				this.selectedCards.add(card);
				orderView.toggle();
			}
		}
		
		return orderView;
    }
    
    private void loadGiftCards(boolean forceRefresh)
    {
		titlebar.showProgress();
		emptyView.setLoadingMessage(StringIds.loading);
		
    	if (giftCardService != null)
    	{
    		giftCardService.cancel();
    		giftCardService = null;
    	}
    	
    	// Load the gift cards in the wallet.
        giftCardService = ServiceFactory.getInstance().createWalletListService();
        giftCardService.setListener(this);
        giftCardService.setRetryable(forceRefresh);
        giftCardService.setListType(TicketListType.Active);
        
        giftCardService.setTypes(new WalletItemType[] { WalletItemType.GiftCard });
        // Caching is allowed only before the first load has run.
        giftCardService.setCacheable(!loadedOnce);
        giftCardService.start();    	
    }
    
    boolean updateGiftCards(List<ShopGiftCard> currentGiftCards, List<ShopGiftCard> appliedGiftCards)
    {
    	boolean isUpdating = false;
    	
    	// Both lists null, or equal as sets by mutual containsAll, means there is nothing to
    	// update and false is returned. For example, [A,B] against [B,A] sends nothing, while only
    	// one side being null counts as a change.
    	if (currentGiftCards == null && appliedGiftCards == null ||
    		currentGiftCards != null && appliedGiftCards != null && 
    		appliedGiftCards.containsAll(currentGiftCards) && currentGiftCards.containsAll(appliedGiftCards))
    	{
    		// No update.
    	}
    	else
    	{
	    	// Apply the selected gift cards to the order.
    		if (applyService != null)
    		{
    			applyService.cancel();
    		}
    		
    		applyService = ServiceFactory.getInstance().createGiftCardUpdateRequest();
    		applyService.setListener(this);
    		applyService.setOrderId(order.getOrderId());
    		applyService.setGiftCards(currentGiftCards);
    		applyService.start();
    		
    		// Returning true keeps the Done handler from finishing; the update callback finishes
    		// the activity instead.
    		showProgress();
    		isUpdating = true;
    	}
    	
    	return isUpdating;
    }
    
    final void loadGiftCardTemplates()
    {
		// The gift card product id and store page id come from application settings; the StoreItem
		// result opens LinkGiftCardActivity.
		linkService = ServiceFactory.getInstance().createStoreItemService();
		linkService.setListener(GiftCardActivity.this);
		
		String productID = AppStateManager.getInstance().getGiftCardProductID();
		linkService.setProductId(productID);
		
		// Load the gift card page id saved in the application setting.
		linkService.setPageId(AppStateManager.getInstance().getGiftCardStoreID());		
		linkService.setRetryable(true);
		linkService.start();
	}

	@Override
	public void onRequestError(ServiceTask serviceTask, Exception ex) 
	{
		// giftCardService is cleared on every callback, whichever of the three requests it came
		// from.
		giftCardService = null;
		runOnUiThread(new GiftCardFailedRunnable(this, serviceTask));
	}
	
	@Override
	public void onRequestSuccess(ServiceTask serviceTask, Object result) 
	{
		giftCardService = null;
		runOnUiThread(new GiftCardSuccessRunnable(this, serviceTask, result));
	}
}
