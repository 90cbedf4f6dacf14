package com.elririo.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Media;
import com.elririo.model.MediaType;
import com.elririo.model.Post;
import com.elririo.ui.activity.InlineBrowserActivity;
import com.elririo.ui.activity.MediaPlayerActivity;
import com.elririo.utils.MusicPlayer;
import com.elririo.utils.StringUtils;

/**
 * Row of a news stream showing one post: its title, text, first picture and like/comment counts.
 * Tapping it opens the post's media: a video plays, a link opens in the browser, music starts or
 * stops.
 */
public class PostItemView extends LinearLayout implements View.OnClickListener {

    protected Post post;
    protected final TextView titleText;
    protected final TextView messageText;
    protected final LoaderImageView imageView;
    protected final TextView statusText;

    public PostItemView(Context context, Post post) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        messageText = new TextView(context);
        imageView = new LoaderImageView(context, (String) null);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        statusText = new TextView(context);
        addView(titleText);
        addView(messageText);
        addView(imageView);
        addView(statusText);
        setOnClickListener(this);
        this.post = post;
        refresh();
    }

    /** Height of the picture (small rows). */
    protected int imageHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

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
        return post.getMedia() != null && !post.getMedia().isEmpty() ? post.getMedia().get(0) : null;
    }

    protected String mediaUrl() {
        Media media = firstMedia();
        return media == null ? post.getHref() : media.getUrl();
    }

    protected String pictureUrl() {
        Media media = firstMedia();
        if (media == null) {
            return null;
        }
        return StringUtils.isNotEmpty(media.getThumbnailUrl()) ? media.getThumbnailUrl() : media.getImageUrl();
    }

    /** Binds the post to the views. */
    public void refresh() {
        if (post == null) {
            return;
        }
        titleText.setText(StringUtils.isNotEmpty(post.getName()) ? post.getName() : post.getCaption());
        messageText.setText(StringUtils.isNotEmpty(post.getMessage()) ? post.getMessage() : post.getDescription());
        String picture = pictureUrl();
        imageView.setVisibility(StringUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
        if (StringUtils.isNotEmpty(picture)) {
            imageView.setImage(picture, 0);
        }
        statusText.setText(post.getLikesCount() + " \u2665  " + post.getCommentsCount() + " \u270e");
    }

    @Override
    public void onClick(View v) {
        if (post == null || StringUtils.isEmpty(mediaUrl())) {
            return;
        }
        MediaType type = post.getMediaType();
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
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
                if (started && post != null && MusicPlayer.getInstance().isPlayingUrl(mediaUrl())) {
                    statusText.append("  \u25b6");
                }
            }
        });
    }
}
