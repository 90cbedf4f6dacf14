/*
 * Flip callback for one shopping cart row. It moves the row's ViewFlipper between its front and
 * back children with slide animations. Each flip is recorded in the adapter's flipped array at the
 * row's position, so a redrawn row can restore the side it last showed.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.elririo.ui.AnimationIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.CardFlipCallback;

class CartCardFlipper implements CardFlipCallback {
    final ShoppingCartAdapter adapter;
    private ViewFlipper flipper;
    private View frontView;
    private View backView;
    private Context context;
    private int position;

    public CartCardFlipper( ShoppingCartAdapter adapter, Context context, ViewFlipper flipper, int position ) {
        this.adapter = adapter;
        this.context = context;
        this.flipper = flipper;
        this.frontView = flipper.findViewById( ViewIds.front );
        this.backView = flipper.findViewById( ViewIds.back );
        this.position = position;
    }

    @Override
    public void flipToBack() {
        // The flip happens only while the back is hidden, so a repeated request does nothing and
        // the stored flag is not toggled twice.
        if (backView.getVisibility() != View.VISIBLE) {
            flipper.setInAnimation( context, AnimationIds.slide_right_in );
            flipper.setOutAnimation( context, AnimationIds.slide_left_out );
            flipper.showNext();
            // The flag is toggled rather than set, which keeps it in step with showNext as it
            // alternates between the two children.
            adapter.flipped[position] = !adapter.flipped[position];
        }
    }

    @Override
    public void flipToFront() {
        if (frontView.getVisibility() != View.VISIBLE ) {
            flipper.setInAnimation( context, AnimationIds.slide_left_in );
            flipper.setOutAnimation( context, AnimationIds.slide_right_out );
            flipper.showNext();
            adapter.flipped[position] = !adapter.flipped[position];
        }
    }

    @Override
    public void onFlipStarted() {
    }

    @Override
    public void onFlipFinished() {

    }
}
