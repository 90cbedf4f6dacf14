/*
 * Shows a tutorial as a series of full-screen slides chosen by index, which is kept across
 * recreation through the saved instance state. onStart shows the current slide, taps on the image
 * go to NextSlideClickListener, and the toolbar's tutorial and cancel buttons get their own
 * listeners. showSlide swaps in the slide bitmap and recycles the previous one, and it finishes
 * the activity once index is past the last slide.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.BitmapUtils;

public class TutorialActivity extends BaseActivity {

    int index;
    private ImageView imageView;
    private Bitmap bitmap;
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.tutorial);

        // Restores the slide saved under "index", so a recreated activity returns to the same
        // slide; a fresh start begins at 0.
        if (savedInstanceState != null) {
            this.index = savedInstanceState.getInt("index");
        } else {
            this.index = 0;
        }

        imageView = (ImageView) findViewById(ViewIds.image);
        imageView.setOnClickListener(new NextSlideClickListener(this));
        toolbar = findViewById(ViewIds.toolbar);

        View mainView = toolbar.findViewById(ViewIds.tutorial);
        mainView.setOnClickListener(new TutorialClickListener(this));

        View cancelView = toolbar.findViewById(ViewIds.cancel_button);
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", this.index);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showSlide();
    }

    /**
     * Indices 0 to 3 load a slide: 0 shows the toolbar, 1 hides it, and 2 and 3 leave it as it is.
     * Any other index clears the image, recycles the last bitmap and finishes. The old bitmap is
     * recycled only after the view has switched to the new one, so the view never draws a recycled
     * bitmap.
     */
    final void showSlide() {
        // The previous bitmap is kept here because the switch overwrites this.bitmap.
        Bitmap last = this.bitmap;

        switch (this.index) {
            case 0:
                this.bitmap = BitmapUtils.loadBitmap(getResources(), DrawableResources.icon);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.bitmap = BitmapUtils.loadBitmap(getResources(), DrawableResources.icon);
                toolbar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.bitmap = BitmapUtils.loadBitmap(getResources(), DrawableResources.icon);
                break;
            case 3:
                this.bitmap = BitmapUtils.loadBitmap(getResources(), DrawableResources.icon);
                break;
            default:
                imageView.setImageBitmap(null);
                BitmapUtils.recycle(last);
                finish();
                return;
        }

        imageView.setImageBitmap(this.bitmap);
        BitmapUtils.recycle(last);
    }
}
