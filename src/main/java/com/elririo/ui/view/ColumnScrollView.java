/*
 * Horizontal scroll view that places two column views side by side inside its single child
 * ViewGroup, sizing them from the screen width, and records how far the content can scroll. It
 * handles no touch input itself, so dragging does not move it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.elririo.ui.activity.InboxActivity;

public class ColumnScrollView extends HorizontalScrollView
{
     protected int scrollLength;
     protected Context context;

     public ColumnScrollView( Context context )
     {
          super( context );
          initScroll( context );
     }

     public ColumnScrollView( Context context, AttributeSet attrs )
     {
          super( context, attrs );
          initScroll( context );
     }

     public ColumnScrollView( Context context, AttributeSet attrs,
               int defStyle )
     {
          super( context, attrs, defStyle );
          initScroll( context );
     }

     /**
      * All three constructors call this; it turns off both fading edges and keeps the context.
      */
     void initScroll(Context context)
     {
          setHorizontalFadingEdgeEnabled( false );
          setVerticalFadingEdgeEnabled( false );
          this.context = context;
     }

     /**
      * Needs a ViewGroup as child 0 and at least two entries in columnViews. The first column is
      * the screen width less two max column widths. The second column is narrower by the handle
      * button width, and that narrower width is the scroll length. Example: a screen of 480,
      * maxColumnWidth 100 and a handle of 40 give widths 280 and 240, with scrollLength 240.
      */
     public void addViews( View[] columnViews, int displayRowHeight, int maxColumnWidth )
     {
          ViewGroup parent = (ViewGroup) getChildAt( 0 );

          int viewWidth = InboxActivity.getScreenWidth() - (maxColumnWidth * 2);
          int handleButtonWidth = (int) InboxActivity.getHandleButtonWidth();
          parent.addView( columnViews[0], viewWidth, displayRowHeight );
          parent.addView( columnViews[1], viewWidth - handleButtonWidth, displayRowHeight );
          scrollLength = viewWidth - handleButtonWidth;
     }

     public int getScrollLength() {
          return scrollLength;
     }

     @Override
     public boolean onInterceptTouchEvent( MotionEvent ev )
     {
          return false;
     }

     @Override
     public boolean onTouchEvent( MotionEvent ev )
     {
          return false;
     }
}
