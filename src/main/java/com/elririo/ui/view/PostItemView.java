/*
 * Lays out a vertical row of title, message, picture, status line and a bar of three buttons, then
 * binds the post in refresh, which runs again whenever the post changes. One onClick serves both
 * the row and its buttons: the buttons lead to liking or startComment, and any other click opens
 * the post's media according to its type. Subclasses change the row by overriding imageHeight,
 * pictureUrl and mediaUrl. Both refresh and onClick call these, so an override takes effect
 * everywhere.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Media;
import com.elririo.model.MediaType;
import com.elririo.model.Post;
import com.elririo.ui.activity.InlineBrowserActivity;
import com.elririo.services.ServiceListener;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.MediaPlayerActivity;
import com.elririo.ui.activity.PostCommentActivity;
import com.elririo.utils.MusicPlayer;
import com.elririo.utils.ShareUtils;
import com.elririo.utils.StringUtils;

/**
 * Row of a news stream showing one post: its title, text, first picture, like/comment counts and
 * Like, Comment and Share buttons. Tapping it opens the post's media: a video plays, a link opens
 * in the browser, music starts or stops. A like goes to the server with the stream list taking the
 * result; Comment (request code 0) and Share (1) open PostCommentActivity for the fragment that
 * shows the row, which submits the text.
 */
public class PostItemView extends LinearLayout implements View.OnClickListener {

    protected Post post;
    protected final TextView titleText;
    protected final TextView messageText;
    protected final LoaderImageView imageView;
    protected final TextView statusText;
    protected final Button likeButton;
    protected final Button commentButton;
    protected final Button shareButton;

    public PostItemView(Context context, Post post) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        messageText = new TextView(context);
        // Created without a URL; refresh sets the picture later.
        imageView = new LoaderImageView(context, (String) null);
        // imageHeight runs inside the constructor, so an override must not rely on subclass
        // fields, which are not yet initialised at this point.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        statusText = new TextView(context);
        addView(titleText);
        addView(messageText);
        addView(imageView);
        addView(statusText);
        LinearLayout actions = new LinearLayout(context);
        likeButton = addAction(actions, StringIds.like);
        commentButton = addAction(actions, StringIds.comment);
        shareButton = addAction(actions, StringIds.share);
        addView(actions);
        setOnClickListener(this);
        // post is stored only after every view exists, because refresh writes to all of them.
        this.post = post;
        refresh();
    }

    private Button addAction(LinearLayout actions, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        // Unfocusable buttons leave focus to the row, so a row inside a list stays clickable.
        button.setFocusable(false);
        button.setOnClickListener(this);
        // Zero width with weight 1 splits the bar into three equal buttons.
        actions.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** Height of the picture (small rows). */
    protected int imageHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

    /**
     * Does not redraw; updatePost both stores and shows the change.
     */
    public void setPost(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    /** Shows a changed copy of the post (after a like). */
    public void updatePost(Post post) {
        setPost(post);
        refresh();
    }

    protected Media firstMedia() {
        // Null when the post has no media or an empty media list.
        return post.getMedia() != null && !post.getMedia().isEmpty() ? post.getMedia().get(0) : null;
    }

    protected String mediaUrl() {
        Media media = firstMedia();
        // Without media, the post's href is the target.
        return media == null ? post.getHref() : media.getUrl();
    }

    protected String pictureUrl() {
        Media media = firstMedia();
        if (media == null) {
            return null;
        }
        // Prefers the thumbnail and falls back to the full image.
        return StringUtils.isNotEmpty(media.getThumbnailUrl()) ? media.getThumbnailUrl() : media.getImageUrl();
    }

    /** Binds the post to the views. */
    public void refresh() {
        if (post == null) {
            return;
        }
        // Shows the name, or the caption when the name is empty; the message line likewise falls
        // back to the description.
        titleText.setText(StringUtils.isNotEmpty(post.getName()) ? post.getName() : post.getCaption());
        messageText.setText(StringUtils.isNotEmpty(post.getMessage()) ? post.getMessage() : post.getDescription());
        String picture = pictureUrl();
        // A missing picture URL collapses the image so the row keeps no space for it.
        imageView.setVisibility(StringUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
        if (StringUtils.isNotEmpty(picture)) {
            imageView.setImage(picture, 0);
        }
        // E.g. 12 likes and 3 comments show as "12 ♥  3 ✎".
        statusText.setText(post.getLikesCount() + " \u2665  " + post.getCommentsCount() + " \u270e");
    }

    /** Opens PostCommentActivity (mode 0: comment, 1: share on the wall) for the fragment showing this row. */
    protected void startComment(int mode) {
        Intent intent = new Intent(getContext(), PostCommentActivity.class);
        intent.putExtra("postMode", mode);
        intent.putExtra("comment_target", post);
        // The context must be a FragmentActivity, or this cast throws.
        for (Fragment fragment : ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments()) {
            // Walks up from this row through its parents. The first fragment whose root view is an
            // ancestor starts the activity, so that fragment gets the result with a request code
            // equal to mode. If no fragment contains the row, nothing opens.
            for (View view = this; view != null && fragment.getView() != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view == fragment.getView()) {
                    fragment.startActivityForResult(intent, mode);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == likeButton) {
            // The parent receives the like result only when it is a ServiceListener; otherwise
            // null is passed.
            ShareUtils.likePost(post, getParent() instanceof ServiceListener ? (ServiceListener) getParent() : null);
            return;
        } else if (v == commentButton || v == shareButton) {
            startComment(v == commentButton ? 0 : 1);
            return;
        }
        // Only clicks on the row itself reach here, and a post with no media URL does nothing.
        if (post == null || StringUtils.isEmpty(mediaUrl())) {
            return;
        }
        MediaType type = post.getMediaType();
        // Music toggles: if this URL is playing it stops, otherwise it starts.
        if (type == MediaType.kMediaMusic) {
            if (MusicPlayer.getInstance().isPlayingUrl(mediaUrl())) {
                MusicPlayer.getInstance().stop();
            } else {
                MusicPlayer.getInstance().play(mediaUrl());
            }
        } else if (type == MediaType.kMediaVideo || type == MediaType.kMediaSWF) {
            Intent intent = new Intent(getContext(), MediaPlayerActivity.class);
            intent.putExtra("url", mediaUrl());
            intent.putExtra("title", post.getName());
            intent.putExtra("desc", post.getDescription());
            intent.putExtra("imageUrl", pictureUrl());
            getContext().startActivity(intent);
        } else if (type == MediaType.kMediaLink) {
            Intent intent = new Intent(getContext(), InlineBrowserActivity.class);
            intent.putExtra("url", mediaUrl());
            intent.putExtra("title", post.getName());
            getContext().startActivity(intent);
        }
    }

    /** MusicListener callbacks of the music rows: the status line tells the playback state. */
    public void onPlaybackStarted() {
        showPlaybackState(true);
    }

    public void onPlaybackStopped() {
        showPlaybackState(false);
    }

    public void onPlaybackError() {
        showPlaybackState(false);
    }

    private void showPlaybackState(final boolean started) {
        // Posted to the view's message queue so the views change on the UI thread, whichever
        // thread reports playback.
        post(new Runnable() {
            @Override
            public void run() {
                // refresh rewrites the status line and drops any earlier marker, so the play
                // marker is added back only while this row's URL is still playing.
                refresh();
                if (started && post != null && MusicPlayer.getInstance().isPlayingUrl(mediaUrl())) {
                    statusText.append("  \u25b6");
                }
            }
        });
    }
}
