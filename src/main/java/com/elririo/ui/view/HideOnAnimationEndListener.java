/*
 * Animation callback that sets the target view to INVISIBLE when the animation ends, so it stops
 * drawing but keeps its layout space; start and repeat events are ignored.
 */
package com.elririo.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final PhotoPlayerView playerView;
    final View target;

    HideOnAnimationEndListener(PhotoPlayerView playerView, View target) {
        this.playerView = playerView;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
