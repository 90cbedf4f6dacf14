/*
 * Shows one badge in the ticket layout inherited from BaseTicketActivity. loadFromIntent reads
 * either a serialized badge or a badge id from the intent extras. With only an id, a badge request
 * runs and its result comes back through onRequestSuccess, which posts BadgeInfoResultTask to the
 * UI thread. populate hides the availability and event-detail sections and sets the ticket
 * background, either from stored image bytes or by starting an image request whose result posts
 * TicketImageResultTask. onStop cancels a badge fetch that is still running and sets
 * badgeLoadCancelled, so onRestart fetches again.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.elririo.model.Badge;
import com.elririo.model.Page;
import com.elririo.model.PincodeObjectType;
import com.elririo.plugin.sightcode.SightcodeParams;
import com.elririo.services.BadgeRequest;
import com.elririo.services.ImageService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.PincodeView;
import com.elririo.ui.view.TicketSightKeyView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Displays a single badge in the ticket layout.
 */
public class BadgeInfoActivity extends BaseTicketActivity implements ServiceListener {

    /** The badge being displayed */
    Badge badge;
    /** Used to fetch the badge when only its id was passed */
    private String badgeId;
    /**
     * Looked up in populate; its background is set from the badge's background image.
     */
    View ticketBackground;
    /**
     * Holds the running badge fetch, or null when none runs; onStop cancels it only when it is
     * non-null.
     */
    private BadgeRequest badgeRequest;
    /**
     * Set only by onStop when it cancelled a running fetch; onRestart clears it and starts the
     * fetch again.
     */
    private boolean badgeLoadCancelled;
    /**
     * Holds the running background download; populate cancels an earlier one before starting
     * another, so only one reports back.
     */
    private ImageService imageRequest;

    /**
     * The request is kept in badgeRequest so onStop can cancel it. Its result arrives through
     * onRequestSuccess.
     */
    private void fetchBadge() {
        // fetch the badge
        badgeRequest = ServiceFactory.getInstance().createBadgeService();
        badgeRequest.setBadgeId(badgeId);
        // With this activity as listener, both the result and any error return through
        // onRequestSuccess or onRequestError.
        badgeRequest.setListener(this);
        badgeRequest.start();
    }

    @Override
    protected void populate() {
        // Without a badge nothing is drawn, as when only an id was passed and the fetch has not
        // returned yet.
        if (badge != null) {
            super.populate();

            findViewById(ViewIds.available_layout).setVisibility(View.GONE);
            findViewById(ViewIds.event_detail_layout).setVisibility(View.GONE);
            ticketBackground = findViewById(ViewIds.ticket_background);
            if (StringUtils.isNotEmpty(badge.getBackgroundUrl())) {
                byte[] imageBytes = ImageService.loadBytes(badge.getBackgroundUrl());
                // With no bytes from loadBytes a download is started; otherwise the bytes are
                // decoded and applied at once.
                if (imageBytes == null) {
                    if (imageRequest != null) {
                        imageRequest.cancel();
                        imageRequest = null;
                    }
                    imageRequest = ServiceFactory.getInstance().createImageService();
                    imageRequest.setUrl(badge.getBackgroundUrl());
                    imageRequest.setListener(this);
                    imageRequest.start();
                } else {
                    Bitmap bitmap = BitmapUtils.decodeByteArray(imageBytes, 0, imageBytes.length);
                    ticketBackground.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Clearing the field keeps onStop from cancelling a request that has already ended.
        if (task instanceof BadgeRequest) {
            badgeRequest = null;
        } else if (task instanceof ImageService) {
            imageRequest = null;
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        // The type of the finished task tells which request this was; runOnUiThread hands each
        // result to a runnable that runs on the UI thread.
        if (task instanceof BadgeRequest) {
            badgeRequest = null;
            runOnUiThread(new BadgeInfoResultTask(this, result));
        } else if (task instanceof ImageService) {
            imageRequest = null;
            runOnUiThread(new TicketImageResultTask(this, result));
        }
    }

    @Override
    protected void collectViews(List<View> views) {
        // Views are added in a fixed order (badge image, pincode, then sight key view), and each
        // one is skipped when its value is empty.
        if (StringUtils.isNotEmpty(badge.getImageUrl())) {
            LoaderImageView loaderImageView = new LoaderImageView(this, badge.getImageUrl());
            loaderImageView.setOnClickListener(viewClickListener);
            views.add(loaderImageView);
        }
        if (StringUtils.isNotEmpty(badge.getPincode())) {
            PincodeView pinCode = new PincodeView(this, null, PincodeObjectType.Badge, badge.getPincode());
            pinCode.setOnClickListener(viewClickListener);
            views.add(pinCode);
        }
        if (StringUtils.isNotEmpty(badge.getPageId())) {
            Page page = AppStateManager.getInstance().findPageById(badge.getPageId());
            // The sight key view needs both a page known to AppStateManager and sightcode enabled.
            if (page != null && isSightcodeEnabled()) {
                TicketSightKeyView ticketSightKeyView = new TicketSightKeyView(this, page.getSightKey(), new SightcodeParams(TicketSightKeyView.previewIds,
                                                                                                                   TicketSightKeyView.skyboxTextureIds));
                ticketSightKeyView.setOnClickListener(viewClickListener);
                views.add(ticketSightKeyView);
            }
        }
    }

    @Override
    protected String getImageUrl() {
        // A current user id gives its picture url at "large" size; without one, the photo url from
        // the user info is used.
        if (AppStateManager.getInstance().getCurrentUserId() != null) {
            return BitmapUtils.getPictureUrl(AppStateManager.getInstance().getCurrentUserId(), "large");
        } else {
            return AppStateManager.getInstance().getUserInfo().getPhotoUrl();
        }
    }

    @Override
    protected String getDefaultImageUrl() {
        return AppStateManager.getInstance().getUserInfo().getPhotoUrl();
    }

    @Override
    protected void setLayout() {
        setContentView(LayoutIds.ticket_info);
    }

    @Override
    protected String getPageUrl() {
        // Null when the badge has no page id.
        return StringUtils.isNotEmpty(badge.getPageId()) ? BitmapUtils.getPageImageUrl(badge.getPageId()) : null;
    }

    @Override
    protected String getPageTitle() {
        // This is a null check rather than isNotEmpty, so an empty page id still leads to a
        // lookup.
        if (badge.getPageId() != null) {
            Page page = AppStateManager.getInstance().findPageById(badge.getPageId());

            if (page != null) {
                return page.getName();
            }
        }

        return null;
    }

    @Override
    protected void loadFromIntent() {
        // Both extras are read; a serialized badge takes precedence over the id below.
        if (getIntent().getExtras() != null) {
            badge = (Badge) getIntent().getExtras().getSerializable("badge");
            badgeId = getIntent().getExtras().getString("badge_id");
        }

        // start a fetch of the badge if necessary
        if (badge == null && StringUtils.isNotEmpty(badgeId)) {
            fetchBadge();
        } else if (badge != null) {
            // With neither a badge nor a non-empty id, nothing is fetched or drawn.
            populate();
        }
    }

    @Override
    public void onStop() {
        // A badge fetch still running on stop is cancelled; onRestart starts it again.
        if (badgeRequest != null) {
            badgeRequest.cancel();
            badgeRequest = null;
            badgeLoadCancelled = true;
        }

        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refetches only when onStop actually cancelled a fetch, not on every restart.
        if (badgeLoadCancelled) {
            badgeLoadCancelled = false;
            fetchBadge();
        }
    }

}
