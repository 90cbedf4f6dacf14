/*
 * onCreate prepares the PhotoPlayerView and then either shows the photos passed in or requests
 * them. The request callbacks post a PhotoGalleryLoadedRunnable, which hides the progress and
 * calls showPhotos. The player is given this activity through setupCallingActivity. The public
 * methods switch fullscreen and the action bar, report the status bar height and record the
 * current position. Each recorded position rewrites the result intent. A load cut off by onStop
 * starts again in onRestart.
 */
package com.elririo.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.elririo.model.Media;
import com.elririo.services.AlbumPhotosRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.PhotoPlayerView;

import java.util.List;

/**
 * Full-screen photo viewer hosting a PhotoPlayerView. The photos come in the "albumList" extra
 * (ArrayList of Media, with "albumSize"), or are loaded with AlbumPhotosRequest for "albumID"
 * ("albumSize", "albumName"). The last viewed position goes back as "Selection Position".
 */
public class PhotoGalleryActivity extends BaseActivity implements ServiceListener {

    /** Whether the player's header and bottom bars are shown. */
    public enum PlayerControlBarState {
        VISIBLE, HIDDEN
    }

    /**
     * Public so other code can read or set it; it starts as VISIBLE.
     */
    public PlayerControlBarState controlBarState = PlayerControlBarState.VISIBLE;
    PhotoPlayerView playerView;
    String albumName;
    /**
     * Read from "albumSize", and 0 when the extra is missing. showPhotos then falls back to the
     * list's size.
     */
    int albumSize;
    private boolean fullscreen;
    /**
     * The last position passed to setSelectedPosition; it starts at 0.
     */
    private int selectedPosition;
    private AlbumPhotosRequest photosRequest;
    /**
     * Set only when onStop cancels a running load; onRestart clears it and loads again.
     */
    private boolean photosInterrupted;

    public View getRootView() {
        return playerView;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Fullscreen hides the status bar and the player's control bars. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreen) {
            // The same flag serves as value and mask, so only the fullscreen bit changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerView.setControlBarState(View.INVISIBLE, true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerView.setControlBarState(View.VISIBLE, true);
        }
    }

    public void setActionBarVisible(boolean visible) {
        // getActionBar returns null when the window has no action bar, and the call then does
        // nothing.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /** Height of the system status bar, 0 when the platform does not say. */
    public int getStatusBarHeight() {
        // The platform's own "status_bar_height" dimension is looked up by name. getIdentifier
        // returns 0 when there is no such resource, which gives 0 here.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Keeps the result up to date, so back returns the position last shown. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A new result intent replaces the previous one each time, so the caller only sees the
        // latest position.
        Intent data = new Intent();
        data.putExtra("Selection Position", selectedPosition);
        setResult(RESULT_OK, data);
    }

    /** Zooming a photo far out leaves the viewer, handing back the position shown. */
    public void startPlayback() {
        // The result is set again right before finishing, so the caller gets RESULT_OK with the
        // position currently held.
        setSelectedPosition(selectedPosition);
        finish();
    }

    void showPhotos(List<Media> photos) {
        // A null or empty list shows a toast and closes the viewer. A failed load takes this same
        // path, because it passes null.
        if (photos == null || photos.isEmpty()) {
            android.widget.Toast.makeText(this, StringIds.no_photo_loaded, android.widget.Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The gallery starts at index 0. The count is albumSize when positive, else the list size.
        // For example, albumSize 40 with 20 loaded photos gives 40, and a missing albumSize (0)
        // with 20 photos gives 20.
        playerView.setupGallery(0, albumSize > 0 ? albumSize : photos.size(), albumName, photos);
        // Records position 0 at once, so a result exists even if the user never moves.
        setSelectedPosition(0);
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // An error passes null, so the runnable closes the viewer with the no-photo toast.
        photosRequest = null;
        runOnUiThread(new PhotoGalleryLoadedRunnable(this, null));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        photosRequest = null;
        // The result is passed on as an Object; the runnable checks that it is a List.
        runOnUiThread(new PhotoGalleryLoadedRunnable(this, result));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.photo_player);
        playerView = (PhotoPlayerView) findViewById(ViewIds.photo_gallery);
        playerView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The player is bound and given this activity before any photos are handed to it.
        playerView.bindViews();
        playerView.setupCallingActivity(this);

        // getExtras() must be non-null for the reads below.
        Bundle extras = getIntent().getExtras();
        albumSize = extras.getInt("albumSize");
        albumName = extras.getString("albumName");
        // A passed list takes priority, and "albumID" is then never read. The cast is unchecked,
        // so the elements are assumed to be Media.
        List<Media> photos = (List<Media>) extras.getSerializable("albumList");
        if (photos != null) {
            showPhotos(photos);
        } else {
            // The request is kept in a field so onStop can cancel it; both callbacks clear it.
            photosRequest = ServiceFactory.getInstance().createAlbumPhotosRequest();
            photosRequest.setAlbumId(extras.getString("albumID"));
            photosRequest.setListener(this);
            photosRequest.start();
            // The progress stays up until PhotoGalleryLoadedRunnable hides it, or until onStop
            // hides it.
            showProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a load still running is cancelled and flagged; a finished one leaves the flag
        // false.
        if (photosRequest != null) {
            photosRequest.cancel();
            photosRequest = null;
            photosInterrupted = true;
            hideProgress();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (photosInterrupted) {
            photosInterrupted = false;
            // Repeats onCreate's request from "albumID". This path is only reached when no list
            // was passed, because only then did a request exist to be cut off.
            photosRequest = ServiceFactory.getInstance().createAlbumPhotosRequest();
            photosRequest.setAlbumId(getIntent().getExtras().getString("albumID"));
            photosRequest.setListener(this);
            photosRequest.start();
            showProgress();
        }
    }
}
