/*
 * Plays media from a URL passed in the intent extras: a video, or, for media type 7, audio shown
 * with an image. onCreate builds a title bar with share buttons, shows a cancelable progress
 * dialog and wires the VideoView to its listeners. A Facebook video is first resolved through
 * VideoSourceService, whose callbacks post their work to a Handler; any other URL is set on the
 * VideoView directly. onPause stores the playback position, onResume seeks back to it, and
 * landscape switches the window to fullscreen and hides the title bar.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elririo.model.UserInfo;
import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.VideoSourceService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.MediaShareProvider;
import com.elririo.utils.ShareContentProvider;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.UrlResolver;
import com.elririo.utils.settings.AppStateManager;

/**
 * Plays back video and sound.
 */

public class MediaPlayerActivity extends BaseActivity implements
  MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener,
  ServiceListener {

  protected View shareButton;
  protected View facebookButton;
  protected View twitterButton;
  protected View smsButton;
  protected View emailButton;
  /**
   * Reports preparation, completion and errors to the listeners set in setupVideoView.
   */
  VideoView videoView;
  LoaderImageView audioImage;
  /**
   * Set in onCreate when the mediaType extra is 7.
   */
  boolean isAudio = false;
  String imageUrl;
  private TextView detailsView;
  Uri mediaUri;

  /**
   * Built at the end of onCreate; onClick sends each share button to it.
   */
  protected ShareContentProvider mediaActions;
  private String objectId;
  ProgressDialog progressDialog;
  private Dialog mediaErrorDialog;
  Dialog playbackErrorDialog;
  private TitleBar titleBar;
  private View titleBarView;
  MediaController mediaController;
  /**
   * The video-source lookup in flight. Both callbacks set it to null, and onDestroy cancels it if
   * it is still set.
   */
  private VideoSourceService shareRequest;
  private Handler handler;
  /**
   * -1 means there is no position to restore. onPause stores the current position, and onResume
   * seeks to it once and resets it to -1.
   */
  private int savedPosition = -1;
  boolean wasPaused = false;
  private String title;
  private StoreItem item;

  private void setupShareButtons() {
    this.titleBarView = findViewById(ViewIds.unify_title_bar);
    this.titleBar = new TitleBar(this.titleBarView);
    this.titleBar.setTitle(title);
    this.titleBar.setBackListener(new BackClickListener(this));
    // Share buttons are added only when the item has both a name and a URL. The Facebook button
    // also needs a signed-in, non-anonymous user.
    if (item != null
      && StringUtils.isNotEmpty(item.getName())
      && StringUtils.isNotEmpty(item.getUrl())) {
      UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
      if (userInfo != null && !userInfo.isAnonymous()) {
        this.facebookButton = this.titleBar.addButton(this,
          getString(StringIds.facebook), DrawableResources.fb_white,
          this, 3, true);
      }
      this.twitterButton = this.titleBar.addButton(this,
        getString(StringIds.twitter), DrawableResources.twitter_white,
        this, 3, true);
      this.emailButton = this.titleBar.addButton(this,
        getString(StringIds.email), DrawableResources.mail_white,
        this, 3, true);
      this.smsButton = this.titleBar.addButton(this,
        getString(StringIds.sms), DrawableResources.sms_white, this,
        3, true);
      // The title bar's share view, when it has one, gets the share icon.
      this.shareButton = this.titleBar.getShareView();
      if (this.shareButton != null) {
        ((ImageView) this.shareButton.findViewById(ViewIds.icon))
          .setImageResource(DrawableResources.trela_an_share);
      }
    }
  }

  private void setupVideoView() {
    // Set up MediaController and prepare it for the VideoView
    mediaController = new MediaController(this);
    // The prepared listener and the surface callback are separate objects; completion and errors
    // come back to this activity.
    videoView.setMediaController(mediaController);
    videoView.setOnPreparedListener(new VideoPreparedListener(this));
    videoView.setOnCompletionListener(this);
    videoView.setOnErrorListener(this);
    videoView.getHolder().addCallback(
      new VideoSurfaceCallback(this));
  }

  final void showErrorDialog() {
    // Not cancelable, so the only way out is the OK button, which runs ConfirmExitListener.
    mediaErrorDialog = new AlertDialog.Builder(this)
      .setTitle(StringIds.error)
      .setMessage(StringIds.error_displaying_media)
      .setPositiveButton(StringIds.ok, new ConfirmExitListener(this))
      .setCancelable(false).show();
  }

  @Override
  public void onRequestError(ServiceTask task, Exception error) {
    // A failed lookup only dismisses progress on the handler; no error dialog is shown here.
    if (task instanceof VideoSourceService) {
      shareRequest = null;
      handler.post(new DismissProgressRunnable(this));
    }
  }

  @Override
  public void onRequestSuccess(ServiceTask task, Object result) {
    if (task instanceof VideoSourceService) {
      shareRequest = null;
      String url = null;
      // The result is cast to String, so any other result type throws ClassCastException.
      url = ((String) result);
      // Notify the handler that we have the url to use.
      handler.post(new SetVideoUriTask(this, url));
    }
  }

  @Override
  public void onBackPressed() {
    // Returning with the back key always sets RESULT_OK.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by identity. A button that was never added stays null and matches
    // nothing, and the title bar's share view is not handled here.
    if (v == facebookButton) {
      mediaActions.shareFacebook();
    } else if (v == twitterButton) {
      mediaActions.shareTwitter();
    } else if (v == smsButton) {
      mediaActions.shareSms();
    } else if (v == emailButton) {
      mediaActions.shareEmail();
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Handles orientation changes without recreating the activity. super is called after the
    // window and the title bar are adjusted.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // The landscape view will use fullscreen with a translucent
      // view to allow video controls
      getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Hide the titlebar so it doesn't overlap the media controls.
      titleBarView.setVisibility(View.GONE);
    } else {// Portrait
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      titleBarView.setVisibility(View.VISIBLE);
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // If the configuration is landscape at creation time,
    // we need to adjust the current window.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    // The content view is set after requestWindowFeature, which Android requires.
    setContentView(LayoutIds.video_player);
    if (findViewById(android.R.id.content) != null) {
      findViewById(android.R.id.content).setBackgroundColor(
        Color.BLACK);
    }
    videoView = (VideoView) findViewById(ViewIds.video_view);
    audioImage = (LoaderImageView) findViewById(ViewIds.audio_image);
    detailsView = (TextView) findViewById(ViewIds.video_details);
    boolean isFacebookVideo = false;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (StringUtils.isNotEmpty(extras.getString("url"))) {
        String url = extras.getString("url");
        // The URL is passed through UrlResolver before it is parsed.
        url = UrlResolver.resolve(url);
        mediaUri = Uri.parse(url);
      }
      if (StringUtils.isNotEmpty(extras.getString("desc"))) {
        detailsView.setVisibility(View.VISIBLE);
        detailsView.setText(extras.getString("desc"));
      }
      objectId = extras.getString("objectID");
      // Media type 7 is played as audio with an image.
      if (7L == extras.getLong("mediaType")) {
        isAudio = true;
        imageUrl = extras.getString("imageUrl");
      }
      title = extras.getString("title");
      // Read with extras.get and cast to StoreItem; a missing value yields null, which skips the
      // share buttons.
      item = (StoreItem) extras.get("item");
      isFacebookVideo = extras.getBoolean("fb_video");
    }
    setupShareButtons();
    // The title bar has to exist before it can be hidden, so this check follows setupShareButtons.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      titleBarView.setVisibility(View.GONE);
    }
    // On a new instance the field is still null, so a new cancelable dialog is built. Cancelling
    // it runs FinishOnCancelListener.
    if (progressDialog != null) {
      progressDialog.show();
    } else {
      progressDialog = ProgressDialog.show(this, getResources()
          .getString(StringIds.prepare_media), getResources()
          .getString(StringIds.please_wait));
      progressDialog.setCancelable(true);
      progressDialog.setOnShowListener(new KeyboardShowListener(
        this));
      progressDialog.setOnCancelListener(new FinishOnCancelListener(
        this));
    }
    setupVideoView();
    // Execute Media service request if it is a Facebook-hosted video.
    if (StringUtils.isNotEmpty(objectId) && isFacebookVideo) {
      shareRequest = ServiceFactory.getInstance()
        .createVideoSourceService();
      shareRequest.setVideoId(objectId);
      shareRequest.setListener(this);
      shareRequest.start();
    } else if (mediaUri != null && StringUtils.isNotEmpty(mediaUri.getPath())) {
      videoView.setVideoURI(mediaUri);
    }
    // Created after the lookup has been started; both lookup callbacks post to it.
    handler = new Handler();
    mediaActions = new MediaShareProvider(this, item);
  }

  @Override
  protected void onDestroy() {
    // Cancel service request if the Activity was destroyed before it
    // finished.
    if (shareRequest != null) {
      shareRequest.cancel();
      shareRequest = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // what and extra are not used, so the message is always error_displaying_media.
    int errorCode = StringIds.error_displaying_media;
    if (progressDialog != null && progressDialog.isShowing()) {
      errorCode = StringIds.error_displaying_media;
      progressDialog.dismiss();
    }
    // Display an err dialog with an option to exit.
    playbackErrorDialog = new AlertDialog.Builder(this)
      .setTitle(StringIds.error).setMessage(errorCode)
      .setPositiveButton(StringIds.ok,
        new FinishWithResultListener(this)).setCancelable(false)
      .show();
    // Returning true tells MediaPlayer that the error was handled, so onCompletion is not called
    // for it.
    return true;
  }

  @Override
  protected void onPause() {
    // The position is stored before pausing. When the video cannot pause, playback is stopped
    // instead.
    savedPosition = videoView.getCurrentPosition();
    wasPaused = true;
    if (videoView.isPlaying()) {
      if (videoView.canPause()) {
        videoView.pause();
      } else {
        videoView.stopPlayback();
      }
    }
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (mediaErrorDialog != null && mediaErrorDialog.isShowing()) {
      // Dismissing and showing the dialog again puts it back on screen after a restart.
      mediaErrorDialog.dismiss();
      mediaErrorDialog.show();
    } else if (progressDialog != null && !progressDialog.isShowing()) {
      // Show the progress dialog again only while the video surface is not ready.
      if (!videoView.getHolder().getSurface().isValid()) {
        progressDialog.show();
      }
    }

  }

  @Override
  protected void onResume() {
    // Seeks before super.onResume, then forgets the position so that a later resume does not seek
    // again.
    if (savedPosition >= 0) {
      videoView.seekTo(savedPosition);
      savedPosition = -1;
    }
    super.onResume();

  }

}
