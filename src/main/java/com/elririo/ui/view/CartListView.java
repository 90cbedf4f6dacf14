/*
 * List of shopping cart rows that reports the ids of the visible items to ActionTracker when
 * scrolling settles. It leaves mostly horizontal drags to its child rows instead of scrolling.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

public class CartListView extends ScrollSettleListView {
	private float touchStartY;
	private float touchStartX;

	public CartListView( Context context ) {
		super( context ) ;
	}

	public CartListView( Context context, AttributeSet attrs ) {
		super( context, attrs ) ;
	}

	@Override
	protected void onScrollSettled() {
		ListAdapter adapter = getAdapter() ;

		if ( adapter == null || adapter.getCount() == 0 ) return ;

		ArrayList<String> visibleProducts = new ArrayList<String>() ;
		int firstInx = this.getFirstVisiblePosition() ;
		int lastInx = this.getLastVisiblePosition() ;

		if ( adapter != null ) {
			// The loop stops at the adapter's count as well as at the last visible position, so it
			// never reads positions past the data.
			while ( firstInx < adapter.getCount() 
					&& firstInx <= lastInx ) {
				Object item = adapter.getItem( firstInx ) ;
				
				if ( item != null 
						&& item instanceof ShoppingCartItem ) {
					ShoppingCartItem cartItem = (ShoppingCartItem)item;
				
					// Items are reported by product id, or by variant id when the item has no
					// product.
					String id = String.valueOf( cartItem.getProduct() != null 
							? cartItem.getProduct().getId() 
							: cartItem.getVariant().getId());
					
					visibleProducts.add( id );

				}				
					
				firstInx++ ;
			}
		
			if ( visibleProducts.size() > 0 ) {
				ActionTracker.trackCartItems( visibleProducts ) ;
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent( MotionEvent event ) {
		switch ( event.getAction() ) {		
			case MotionEvent.ACTION_DOWN :
				// The down point is stored so that later move events can measure against it.
				touchStartX = event.getX();
				touchStartY = event.getY();
				break;
				
			case MotionEvent.ACTION_MOVE :
				// The distance from the down point decides. With 30 px across and 10 px down, the
				// list returns false and the child handles the drag; otherwise the list's own
				// intercept logic decides.
				float deltaX = Math.abs( touchStartX - event.getX() );
				float deltaY = Math.abs( touchStartY - event.getY() );
				
				if ( deltaX > deltaY ) {
					return false;
				}
		}
		
		return super.onInterceptTouchEvent( event );
	}
}
