/*
 * Full-screen photo player. A SwipeView shows one photo per page and a preview Gallery tracks the
 * same selection. A header and a bottom bar show the album name, an "n of total" counter and the
 * photo description. The view acts as the SwipeView's page provider and delegate and as the zoom
 * delegate of each page's image, and it reports selection and fullscreen changes to
 * PhotoGalleryActivity. setupCallingActivity and bindViews must run before setupGallery, because
 * setupGallery uses the activity's status bar height and the bound views. Taps that barely move
 * toggle the bars, and zooming below the fit scale fades the background.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Media;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.PhotoGalleryActivity;
import com.elririo.ui.container.SwipeDataProvider;
import com.elririo.ui.container.SwipeView;
import com.elririo.ui.container.SwipeViewDelegate;
import com.elririo.utils.StringUtils;

import java.util.List;

public class PhotoPlayerView extends FrameLayout implements SwipeDataProvider, SwipeViewDelegate, GridScrollListener {

    int totalPhotos;
    /**
     * Index of the page shown; onPageChanged compares against it and uses it to find the page
     * being left.
     */
    int currentPosition = 0;
    SwipeView swipeView;
    List<Media> photos;
    PhotoGalleryActivity activity;
    TextView photoDetailsView;
    Media selectedPhoto;
    private String galleryName;
    /**
     * Image scale at the last background fade, which onZoomChanged uses as its reference.
     */
    private float currentScale = 1.0f;
    private Context context;
    private Gallery previewGallery;
    private TextView galleryNameView;
    private TextView photoCountText;
    private LinearLayout headerView;
    private LinearLayout bottomBarView;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Position of the last ACTION_DOWN, used to tell a tap from a drag and to hit-test the bars.
     */
    private float touchDownX, touchDownY;

    public PhotoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * position is 1-based here; callers pass index + 1.
     */
    void updatePhotoCount(int position, int totalPhotos) {
        String counterText = StringUtils.format(getResources().getString(StringIds.num_photo_of_total), position, totalPhotos);
        this.photoCountText.setText(counterText);
    }

    /**
     * Both animate helpers load a new Animation on every call, replacing the stored one, and
     * attach a listener that receives this player and the target view.
     */
    private void animateOut(View view, int animationId) {
        hideAnimation = AnimationUtils.loadAnimation(this.context, animationId);
        hideAnimation.setAnimationListener(new HideOnAnimationEndListener(this, view));
        view.startAnimation(hideAnimation);
    }

    private void animateIn(View view, int animationId) {
        showAnimation = AnimationUtils.loadAnimation(this.context, animationId);
        showAnimation.setAnimationListener(new ShowOnAnimationEndListener(this, view));
        view.startAnimation(showAnimation);
    }

    /**
     * Returns true when y is at or above the header's bottom edge or at or below the description
     * view's top. A touch in the band between them returns false. childX is not used.
     */
    private boolean isOutsideControls(float childX, float childY) {
        int[] headerLoc = new int[]{0, 0};
        int[] footerLoc = new int[]{0, 0};
        headerView.getLocationOnScreen(headerLoc);
        photoDetailsView.getLocationOnScreen(footerLoc);

        return !(childY > (headerLoc[1] + headerView.getHeight())) || !(childY < footerLoc[1]);
    }

    /**
     * Passes the new index to the activity and records that page's current image scale as the zoom
     * reference.
     */
    final void selectPage(int position) {
        activity.setSelectedPosition(position);
        setInitScale(position);
    }

    private void setInitScale(int position) {
        // The cast requires the page at that position to be an IndexedImageView whose image is a
        // TouchControlImageView.
        IndexedImageView indexedImageView = (IndexedImageView) this.swipeView.getPageAt(position);
        TouchControlImageView child = (TouchControlImageView) indexedImageView.getImageView();
        currentScale = child.scale;
    }

    @Override
    public View createPageView(int pageitem, SwipeView container) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View swipePage = inflater.inflate(LayoutIds.photo_swipe, null, false);

        IndexedImageView indexedImageView = (IndexedImageView) swipePage.findViewById(ViewIds.indexed_view);
        TouchControlImageView child = (TouchControlImageView) indexedImageView.getImageView();
        // Registering this player here is what routes onZoomChanged and onZoomAction calls from
        // every page.
        child.setZoomOutActionDelegate(this);
        indexedImageView.setIndex(pageitem);
        indexedImageView.setContainer(container);
        indexedImageView.setImageDrawable(photos.get(pageitem));

        return swipePage;
    }

    public void bindViews() {

        this.swipeView = (SwipeView) this.findViewById(ViewIds.selected_photo);
        this.previewGallery = (Gallery) this.findViewById(ViewIds.photo_preview);
        this.galleryNameView = (TextView) this.findViewById(ViewIds.gallery_name);
        this.photoCountText = (TextView) this.findViewById(ViewIds.gallery_photo_count);
        this.photoDetailsView = (TextView) this.findViewById(ViewIds.photo_details);
        this.headerView = (LinearLayout) this.findViewById(ViewIds.photo_gallery_header);
        this.bottomBarView = (LinearLayout) this.findViewById(ViewIds.photo_player_bottom);
    }

    @Override
    public void onZoomChanged(float newScale, float fitScale) {
        // Any zoom change switches the activity to fullscreen first.
        if (!activity.isFullscreen()) {
            activity.setFullscreen(true);
        }

        // Example: fitScale 1.0, currentScale 1.0 and newScale 0.8 give a ratio of 0.8, more than
        // a 10% change, so alpha becomes 204 and currentScale becomes 0.8. A following 0.75 gives
        // a ratio of 0.9375 and is skipped.
        float scale = newScale / currentScale;
        if (newScale < fitScale && Math.abs(1.0f - scale) > 0.1f) {
            // fade the background while zooming out below the fit scale
            ColorDrawable dr = new ColorDrawable(Color.BLACK);
            dr.setAlpha((int) (255.0f * newScale / fitScale));
            activity.getRootView().setBackgroundDrawable(dr);
            currentScale = newScale;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setupGallery(int currentPosition, int totalPhotos, String galleryName, List<Media> photos) {
        // Needs activity and headerView set already; the header starts below the status bar.
        setHeaderViewTopMargin(true);
        this.swipeView.setSwipeViewDelegate(this);
        this.swipeView.setSwipeDataProvider(this);
        this.swipeView.setMaxPages(3);

        this.currentPosition = currentPosition;
        this.totalPhotos = totalPhotos;
        this.galleryName = galleryName;
        this.photos = photos;
        // currentPosition must be a valid index into photos, or get throws.
        this.selectedPhoto = this.photos.get(this.currentPosition);

        // The counter is 1-based, so index 0 of 12 shows as "1 of 12".
        updatePhotoCount(this.currentPosition + 1, this.totalPhotos);
        this.galleryNameView.setSingleLine();
        this.galleryNameView.setEllipsize(TextUtils.TruncateAt.END);
        // A null album name falls back to the generic album string.
        this.galleryNameView.setText(this.galleryName == null ? getResources().getString(StringIds.album) : this.galleryName);

        photoDetailsView.setText(this.selectedPhoto.getDescription());

        // The page must be made current before setInitScale reads its image scale.
        this.swipeView.setCurrentPage(this.currentPosition);
        setInitScale(this.currentPosition);

        this.previewGallery.setOnItemClickListener(new PhotoPlayerItemClickListener(this));
        this.previewGallery.setOnItemSelectedListener(new PhotoPlayerItemSelectedListener(this));

        PreviewGalleryAdapter previewAdapter = new PreviewGalleryAdapter(this, this.context, this.photos);
        this.previewGallery.setAdapter(previewAdapter);
        this.previewGallery.setSelection(this.currentPosition);
    }

    public void setControlBarState(int visibility, boolean animated) {
        // Any value other than INVISIBLE, including GONE, shows the bars.
        if (visibility == View.INVISIBLE) {
            this.activity.controlBarState = PhotoGalleryActivity.PlayerControlBarState.HIDDEN;
            if (animated) {
                animateOut(this.headerView, AnimationIds.top_out);
                animateOut(this.bottomBarView, AnimationIds.bottom_out);
            } else {
                this.headerView.setVisibility(visibility);
                this.bottomBarView.setVisibility(visibility);

            }
        } else {
            this.activity.controlBarState = PhotoGalleryActivity.PlayerControlBarState.VISIBLE;
            if (animated) {
                animateIn(this.headerView, AnimationIds.top_in);
                // In landscape the bottom bar appears at once, without its slide-in animation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.bottomBarView.setVisibility(View.VISIBLE);
                } else {
                    animateIn(this.bottomBarView, AnimationIds.bottom_in);
                }
            } else {
                this.headerView.setVisibility(View.VISIBLE);
                this.bottomBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onZoomAction(Matrix matrix, float fitScale, ZoomMode zoomMode) {
        boolean isZoomedOut = false;

        if (activity.isFullscreen()) {
            activity.setFullscreen(false);
        }


        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];

        if (zoomMode == ZoomMode.ZOOM_OUT && scale < (fitScale * 0.6f)) {
            activity.runOnUiThread(new PhotoPlayerStartRunnable(this));
            isZoomedOut = true;
        } else {
            resetBackgroundAlpha();
        }

        return isZoomedOut;
    }

    /**
     * In portrait, hiding sets the window fullscreen flag and removes the header's status-bar
     * margin, and showing clears the flag, restores the margin and shows the action bar. In
     * landscape, showing keeps the margin at zero and hides the action bar.
     */
    public void toggleControlBar() {
        if (headerView.getVisibility() == View.VISIBLE) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setHeaderViewTopMargin(false);
            }
            setControlBarState(View.INVISIBLE, true);
        } else {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setHeaderViewTopMargin(true);
                activity.setActionBarVisible(true);
            } else {
                setHeaderViewTopMargin(false);
                activity.setActionBarVisible(false);
            }
            setControlBarState(View.VISIBLE, true);
        }
    }

    @Override
    public void onPageChanged(int pos) {
        // A repeated report for the page already shown does nothing.
        if (pos == this.currentPosition) {
            return;
        }

        // The page being left has its zoom reset first. currentPosition is updated last so that
        // this lookup still finds the old page.
        IndexedImageView currentPage = (IndexedImageView) this.swipeView.getPageAt(this.currentPosition);
        TouchControlImageView currentImage = (TouchControlImageView) currentPage.getImageView();
        currentImage.resetZoom();
        selectPage(pos);
        this.previewGallery.setSelection(pos);

        updatePhotoCount(pos + 1, this.totalPhotos);
        this.selectedPhoto = this.photos.get(pos);
        this.photoDetailsView.setText(this.selectedPhoto.getDescription());
        this.currentPosition = pos;
    }

    @Override
    public void resetBackgroundAlpha() {
        // The cast requires the root background to be a ColorDrawable, such as the one
        // onZoomChanged sets; a null background is left alone.
        ColorDrawable dr = (ColorDrawable) activity.getRootView().getBackground();
        if (dr != null) {
            dr.setAlpha(255);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                float deltaX = event.getX();
                float deltaY = event.getY();
                // A tap is an up within 8 px of the down point on both axes; anything farther
                // counts as a drag and never toggles the bars.
                boolean isClick = (Math.abs(deltaX - touchDownX) < 8 && Math.abs(deltaY - touchDownY) < 8);

                if (isClick) {
                    IndexedImageView indexedImageView = (IndexedImageView) swipeView.getPageAt(currentPosition);
                    // loaded is true only while a finger is on the page's try-again button
                    // (RetryTouchListener; RetryClickListener clears it), so that tap never toggles the bars.
                    if (indexedImageView != null && indexedImageView.isLoaded()) {
                        break;
                    }

                    // While the bars are showing, a tap that isOutsideControls reports as on a bar
                    // leaves them unchanged.
                    if (this.headerView.getVisibility() != View.INVISIBLE && isOutsideControls(touchDownX, touchDownY)) {
                        break;
                    }

                    toggleControlBar();
                }

                break;

            default:
                break;
        }

        // Every event is passed on after inspection, so swipes and zooms still reach the
        // SwipeView.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getNumberOfPages() {
        // The page count comes from the photos list, not from the totalPhotos shown in the
        // counter.
        return this.photos.size();
    }

    public Media getSelectedPhoto() {
        return this.selectedPhoto;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    /**
     * Moves the header down by the status bar height when a status bar is shown; otherwise places
     * it at the top.
     */
    public void setHeaderViewTopMargin(boolean hasStatusBar) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.headerView.getLayoutParams();
        if (hasStatusBar) {
            params.topMargin = this.activity.getStatusBarHeight();
        } else {
            params.topMargin = 0;
        }
        this.headerView.setLayoutParams(params);


    }

    public void setupCallingActivity(PhotoGalleryActivity activity) {
        this.activity = activity;
    
    }
}
