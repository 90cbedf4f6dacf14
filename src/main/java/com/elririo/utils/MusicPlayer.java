/*
 * Single shared player that streams audio from a resolved URL through one lazily created
 * MediaPlayer and shows a status notification while it plays. play resolves the URL, marks
 * preparation as pending, tells listeners playback started and prepares asynchronously.
 * PreparedListener then clears that flag, starts playback and posts the notification. stop, or a
 * failure inside play, resets the player, clears the URL and flag, notifies listeners and cancels
 * the notification. The context and notification manager are fetched from the app state on first
 * use.
 */
package com.elririo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.MusicNotificationDisplay;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays music from a URL and shows a notification while it plays.
 */
public class MusicPlayer {
    
    /**
     * Created when the class loads and returned by getInstance.
     */
    private static MusicPlayer instance = new MusicPlayer();
    
    private Context context;
    
    private NotificationManager notificationManager;
    
    private MediaPlayer player;
    
    /**
     * Resolved form of the last requested URL, compared by isPlayingUrl; null after stop or a
     * failed play.
     */
    String currentUrl;
    
    /**
     * Set true by play before preparation begins and back to false by PreparedListener once ready,
     * so true means preparation is still pending.
     */
    boolean prepared;
    
    /**
     * Notified ahead of the set listeners when not null.
     */
    private MusicListener primaryListener;
    
    /**
     * A HashSet, so adding the same listener twice registers it once, and the order in which these
     * are notified is unspecified.
     */
    private Set<MusicListener> listeners = new HashSet<MusicListener>();
    
    /**
     * One fixed id, so each new notification replaces the previous one and cancel removes it.
     */
    private int notificationId = ViewIds.news;
    
    public static MusicPlayer getInstance() {
        return instance;
    }
    
    MusicPlayer() {
        
    }
    
    public void addListener(MusicListener listener) {
        listeners.add(listener);
    }
    
    public void removeListener(MusicListener listener) {
        listeners.remove(listener);
    }
    
    public boolean isPlayingUrl(String url) {
        // Returns true while preparation is pending as well as during playback; only then is the
        // URL compared.
        if (!isPlaying() && !isPrepared()) {
            return false;
        }
        return StringUtils.areEqual(this.currentUrl, url);
    }
    
    public boolean isPlaying() {
        return this.player != null ? this.player.isPlaying() : false;
    }
    
    public boolean isPrepared() {
        return this.player != null ? this.prepared : false;
    }
    
    public void play(String url) {
        // The first call creates the player and attaches listeners; later calls stop and reset it,
        // since setDataSource is only accepted on an idle player.
        if (this.player == null) {
            player = new MediaPlayer();
            attachPlayerListeners();
        }
        else {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
        }
        
        try {
            currentUrl = UrlResolver.resolveUrl(url);
            prepared = true;
            // Listeners hear onPlaybackStarted before the source is set, so if the next steps
            // throw they then also get onPlaybackError from the catch.
            notifyStarted();
            player.setDataSource(currentUrl);
            // Returns immediately; PreparedListener starts playback when ready.
            player.prepareAsync();
        }
        catch (Exception ex) {
            // Any exception, including one from resolving the URL, clears state and reports an
            // error.
            resetPlayer(player);
        }
    }
    
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
        }
        // Cleared even when no player exists; listeners still get onPlaybackStopped and the
        // notification is cancelled.
        currentUrl = null;
        prepared = false;
        notifyPaused();
        hideNotification();
    }
    
    // Internal methods.
    
    private void resetPlayer(MediaPlayer player) {
        currentUrl = null;
        prepared = false;
        if (player.isPlaying()) {
            int errorCode = StringIds.error_displaying_media;
        }
        else {
            int errorCode = StringIds.error_displaying_media;
        }
        // Returns the player to idle so the next play can set a new source.
        player.reset();
        notifyStopped();
        hideNotification();
    }
    
    private void notifyStarted() {
        if (primaryListener != null) {
            primaryListener.onPlaybackStarted();
        }
        for (MusicListener listener : listeners) {
            listener.onPlaybackStarted();
        }
    }
    
    final void notifyPaused() {
        if (primaryListener != null) {
            primaryListener.onPlaybackStopped();
        }
        for (MusicListener listener : listeners) {
            listener.onPlaybackStopped();
        }
    }
    
    private void notifyStopped() {
        if (primaryListener != null) {
            primaryListener.onPlaybackError();
        }
        for (MusicListener listener : listeners) {
            listener.onPlaybackError();
        }
    }
    
    /**
     * Called by PreparedListener; the context comes from AppStateManager if not yet known.
     */
    final void showNotification() {
        if (context == null) {
            context = AppStateManager.getInstance().getApplicationContext();
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        Notification notification = new Notification(
            DrawableResources.icon_notification,
            context.getResources().getString(StringIds.music_playing),
            System.currentTimeMillis()
        );

        String title = context.getResources().getString(StringIds.music_player);
        String message = context.getResources().getString(StringIds.ask_stop_music);

        // Set the info for the views that show in the notification panel.
        Intent notificationIntent = new Intent(context, MusicNotificationDisplay.class);
        // Tapping the notification opens MusicNotificationDisplay.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, title, message, pendingIntent);

        notificationManager.notify(notificationId, notification);
    }
    
    final void hideNotification() {
        if (context == null) {
            context = AppStateManager.getInstance().getApplicationContext();
        }
        // If no notification was ever shown the cached manager is still null, so one is looked up
        // just to cancel.
        if (this.notificationManager != null) {
            this.notificationManager.cancel(this.notificationId);
        }
        else {
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(this.notificationId);
        }
    }
    
    private void attachPlayerListeners() {
        // Runs once per MediaPlayer, when play first creates it.
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new ErrorListener(this));
    }
}
