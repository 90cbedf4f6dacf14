/*
 * Animation callback that makes the target view VISIBLE only once the animation ends; start and
 * repeat events do nothing, and the stored player view is not used by these callbacks.
 */
package com.elririo.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationEndListener implements Animation.AnimationListener {
    final PhotoPlayerView playerView;
    final View target;

    ShowOnAnimationEndListener(PhotoPlayerView playerView, View target) {
        this.playerView = playerView;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
