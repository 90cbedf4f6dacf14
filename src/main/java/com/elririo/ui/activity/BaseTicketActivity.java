/*
 * Base activity for ticket screens. onCreate requests the custom title and lets the subclass set
 * the layout. It then wires the title bar, flipper and flip listener before calling
 * loadFromIntent, so a populate call made from there finds them ready. populate fills the user and
 * page pictures and the title, then refills the flipper with the faces collectViews adds, in that
 * order.
 */
package com.elririo.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ticket-style screens (BadgeInfoActivity): the holder's picture, the page's image and
 * title, and a flipper of the ticket's faces (image, pin code, sight key) that a tap turns to the
 * next face. Subclasses give the layout, the data (loadFromIntent) and the faces (collectViews).
 */
public abstract class BaseTicketActivity extends BaseActivity {

    /** Turns the flipper to the next face; set on every face by collectViews. */
    protected View.OnClickListener viewClickListener;
    protected ViewFlipper flipper;

    protected abstract void setLayout();

    protected abstract void loadFromIntent();

    protected abstract void collectViews(List<View> views);

    protected abstract String getImageUrl();

    protected abstract String getDefaultImageUrl();

    protected abstract String getPageUrl();

    protected abstract String getPageTitle();

    /** The 3D sight key needs OpenGL ES 2. */
    protected boolean isSightcodeEnabled() {
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 and above means
        // OpenGL ES 2.0 or later.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Fills the ticket: pictures, page title and the faces from collectViews. */
    protected void populate() {
        String imageUrl = getImageUrl();
        // A null or empty picture URL falls back to the subclass's default one.
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = getDefaultImageUrl();
        }
        ((LoaderImageView) findViewById(ViewIds.user_image)).setImage(imageUrl, 0);
        ((LoaderImageView) findViewById(ViewIds.ticket_image)).setImage(getPageUrl(), 0);
        ((TextView) findViewById(ViewIds.ticket_name)).setText(getPageTitle());

        List<View> views = new ArrayList<View>();
        collectViews(views);
        // Old faces are removed first, so repeated populate calls don't pile up duplicate faces.
        flipper.removeAllViews();
        for (View view : views) {
            flipper.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setLayout sets the content view. setFeatureInt
        // comes after it, otherwise the custom title can't be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setLayout();
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setBackListener(new TicketBackClickListener(this));
        flipper = (ViewFlipper) findViewById(ViewIds.flipper);
        viewClickListener = new TicketFlipClickListener(this);
        loadFromIntent();
    }
}
