/*
 * Exercises the Facebook-backed features (login, linking, news and social posts, events, albums,
 * videos), plus the web tabs and a PDF download, in Robolectric against StubServerRule's server.
 * Tests reach screens through JobSteps' login and tap and AppDriver's openTab and follow. They
 * check effects through AppStateManager's user info, ShadowToast and other Robolectric shadows.
 * Small helpers find a view by type, click a button inside one post's row, read a page's body and
 * check a player's video source.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.handBack;
import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Point;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.elririo.model.AccountType;
import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EventMapView;
import com.elririo.utils.settings.AppStateManager;
import com.facebook.Session;
import com.google.android.maps.ItemizedOverlay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/** The social jobs (Facebook, News, Social, Events, web pages, PDF), from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Logs in with the launcher's Facebook button, accepts the terms a new account is shown (the login and the
     * screen's license check each show the dialog), closes the location prompt and returns the main screen.
     */
    private static Activity facebookLogIn() {
        Activity login = AppDriver.launch();
        // Lets the launcher finish loading before its Facebook button is looked up.
        AppDriver.settle(login);
        tap(login, "Login with facebook");
        // The terms are accepted on the launcher screen; only then is the main screen that the
        // login started taken.
        JobSteps.acceptTerms(login);
        return AppDriver.follow(login);
    }

    private static Activity newsTab() {
        Activity news = AppDriver.openTab(facebookLogIn(), "2");
        // Callers start with the post list already filled.
        assertTrue(AppDriver.waitForText(news, "Friday's line-up is out."));
        return news;
    }

    /** Clicks the button of the post's row that shows the text. */
    private static void tapInPost(Activity activity, String post, String button) {
        // The post's row is found first, so a same-labelled button of another post is never hit;
        // the button is then clicked directly, not through tap.
        AppDriver.withText(JobSteps.target(activity.getWindow().getDecorView(), post), button).get(0).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // The root view itself counts, so a matching root is returned without searching below it.
        if (type.isInstance(view)) {
            return (T) view;
        }
        // Searches depth-first in child order and returns the first match; a view that is not a
        // ViewGroup has no children, so the result is null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next returns the whole body.
        // Both the stream and the scanner are closed on return.
        try (InputStream in = new URL(url).openStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return text.next();
        }
    }

    @Test
    public void facebookLogInReachesMainScreen() {
        Activity main = facebookLogIn();
        assertTrue(main instanceof AlertMainActivity);
        // The user is stored as a Facebook account whose session code is the active Facebook
        // session's token.
        assertEquals(AccountType.Facebook, AppStateManager.getInstance().getUserInfo().getAccountType());
        assertEquals(Session.getActiveSession().getAccessToken(), AppStateManager.getInstance().getUserInfo().getSessionCode());
    }

    @Test
    public void accountTabLinksFacebook() {
        Activity account = AppDriver.openTab(logIn(), "12");
        assertTrue(AppDriver.waitForText(account, "Link Facebook"));
        tap(account, "Link Facebook");
        // Linking reaches the server asynchronously, so the linked flag is polled.
        assertTrue(AppDriver.waitFor(() -> AppStateManager.getInstance().getUserInfo().isLinked(), 10000));
        assertEquals(Session.getActiveSession().getAccessToken(), AppStateManager.getInstance().getUserInfo().getSessionCode());
    }

    @Test
    public void newsAndSocialTabsLoginToFacebookAndListPosts() {
        Activity main = logIn();
        Activity news = AppDriver.openTab(main, "2");
        // Before login, the news tab shows a [Login] prompt in place of posts.
        assertTrue(AppDriver.waitForText(news, "[Login]"));
        tap(news, "Login");
        assertTrue(AppDriver.waitForText(news, "Friday's line-up is out."));
        assertFalse(AppDriver.describe(news).contains("[Login]"));
        // the token reached the server: the next tab needs no Facebook login
        assertTrue(AppDriver.waitFor(() -> AppStateManager.getInstance().getUserInfo().isLinked(), 10000));
        // Because the linked flag is already set, the second tab lists posts without a login
        // prompt.
        Activity social = AppDriver.openTab(main, "7");
        assertTrue(AppDriver.waitForText(social, "Friday's line-up is out."));
        assertFalse(AppDriver.describe(social).contains("[Login]"));
    }

    @Test
    public void likeRaisesThePostsCount() {
        Activity news = newsTab();
        // The heart count goes from 48 to 49 while the pencil count stays at 9.
        assertTrue(AppDriver.describe(news).contains("48 \u2665  9 \u270e"));
        tapInPost(news, "Friday's line-up is out.", "Like");
        assertTrue(AppDriver.waitForText(news, "49 \u2665  9 \u270e"));
    }

    @Test
    public void commentIsPostedAndAnEmptyOneRefused() {
        Activity news = newsTab();
        tapInPost(news, "Friday's line-up is out.", "Comment");
        Activity comment = AppDriver.follow(news);
        assertTrue(comment instanceof PostCommentActivity);
        // Post starts disabled while the comment is empty, which is how an empty comment is
        // refused.
        assertFalse(comment.findViewById(ViewIds.post).isEnabled());
        ((EditText) comment.findViewById(ViewIds.comment_content)).setText("See you there");
        tap(comment, "Post");
        // Posting finishes the screen at once; the success toast comes only after the news screen
        // gets the result back.
        assertTrue(comment.isFinishing());
        handBack(comment, news);
        assertTrue(AppDriver.waitFor(() -> news.getString(StringIds.comment_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void postIsSharedOnTheWall() {
        Activity news = newsTab();
        tapInPost(news, "Friday's line-up is out.", "Share");
        Activity share = AppDriver.follow(news);
        ((EditText) share.findViewById(ViewIds.comment_content)).setText("Going!");
        tap(share, "Post");
        handBack(share, news);
        // Sharing shows its own success string, distinct from the comment's.
        assertTrue(AppDriver.waitFor(() -> news.getString(StringIds.post_on_my_wall_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void postsMusicPlaysWithItsNotification() {
        Activity news = newsTab();
        // the device's player knows the track the server holds
        String track = AppStateManager.getInstance().getImageServer() + "/music/704.mp3";
        // Registers the track with a 60000 duration and no preparation delay, so the shadow player
        // can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(news, "Hear the opening band.");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Playback is confirmed by exactly one notification being posted.
        assertTrue(AppDriver.waitFor(() -> shadowOf(notifications).size() == 1, 10000));
    }

    @Test
    public void eventOpensWithItsVenueAndMap() {
        Activity events = AppDriver.openTab(facebookLogIn(), "3");
        assertTrue(AppDriver.waitForText(events, "Friday concert"));
        tap(events, "Friday concert");
        Activity event = AppDriver.follow(events);
        assertTrue(AppDriver.waitForText(event, "9 Hall Road"));
        event.findViewById(ViewIds.locationSection).performClick();
        Activity map = AppDriver.follow(event);
        EventMapView mapView = find(map.getWindow().getDecorView(), EventMapView.class);
        // The pins are the last overlay added to the map.
        ItemizedOverlay<?> pins = (ItemizedOverlay<?>) mapView.getOverlays().get(mapView.getOverlays().size() - 1);
        // a tap on the pin (drawn above its point) asks for directions; with no maps app the screen closes
        Point pin = mapView.getProjection().toPixels(pins.getItem(0).getPoint(), null);
        // The tap point lies 5 pixels above the pin's projected point; onTap returning true means
        // a pin took the tap.
        assertTrue(pins.onTap(mapView.getProjection().fromPixels(pin.x, pin.y - 5), mapView));
        assertTrue(map.isFinishing());
    }

    @Test
    public void eventWithoutVenueSaysSo() {
        Activity events = AppDriver.openTab(facebookLogIn(), "3");
        assertTrue(AppDriver.waitForText(events, "Coffee tasting"));
        tap(events, "Coffee tasting");
        Activity event = AppDriver.follow(events);
        // Settles first so that the event's data is in place before the location section is
        // clicked.
        AppDriver.settle(event);
        event.findViewById(ViewIds.locationSection).performClick();
        assertEquals(event.getString(StringIds.no_venue_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoAlbumOpens() {
        Activity social = AppDriver.openTab(facebookLogIn(), "7");
        assertTrue(AppDriver.waitForText(social, "Photos"));
        tap(social, "Photos");
        // Another album's label appearing shows that the album list has loaded before Our cafe is
        // tapped.
        assertTrue(AppDriver.waitForText(social, "Concert nights"));
        tap(social, "Our cafe");
        Activity gallery = AppDriver.follow(social);
        assertTrue(gallery instanceof PhotoGalleryActivity);
        // the album's two photos, loaded by its id
        assertTrue(AppDriver.waitForText(gallery, "Num photo of total 1 2"));
    }

    @Test
    public void videoPlaysFromItsSource() {
        Activity social = AppDriver.openTab(facebookLogIn(), "7");
        assertTrue(AppDriver.waitForText(social, "Videos"));
        tap(social, "Videos");
        assertTrue(AppDriver.waitForText(social, "Friday concert teaser"));
        tap(social, "Friday concert teaser");
        assertPlays(AppDriver.follow(social), "851.mp4");
    }

    /** The player's video is the source the server holds under img/video. */
    private static void assertPlays(Activity player, String file) {
        VideoView video = (VideoView) player.findViewById(ViewIds.video_view);
        // The source is built from the image server's base address, so the check follows whichever
        // server the app is set to.
        String source = AppStateManager.getInstance().getImageServer() + "/video/" + file;
        // Polls until the VideoView's URI equals that source.
        assertTrue(AppDriver.waitFor(() -> source.equals(shadowOf(video).getVideoURIString()), 10000));
    }

    @Test
    public void videoPostPlaysFromNews() {
        Activity news = newsTab();
        // scrolled down to the post
        ListView posts = find(news.getWindow().getDecorView(), ListView.class);
        // A ListView builds views only for rows near the visible ones, so rows are selected one by
        // one, settling each time, until the post's text is on screen or the rows run out.
        for (int row = 0; row < posts.getCount() && !AppDriver.describe(news).contains("Watch the teaser."); row++) {
            posts.setSelection(row);
            AppDriver.settle(news);
        }
        tap(news, "Watch the teaser.");
        assertPlays(AppDriver.follow(news), "851.mp4");
    }

    @Test
    public void exploreVideoPlays() {
        Activity menu = AppDriver.openTab(logIn(), "5");
        // Each level of the explore menu is waited for before it is tapped, down to the videos
        // list.
        assertTrue(AppDriver.waitForText(menu, "Corner Cafe"));
        tap(menu, "Corner Cafe");
        assertTrue(AppDriver.waitForText(menu, "Facebook Media"));
        tap(menu, "Facebook Media");
        assertTrue(AppDriver.waitForText(menu, "Videos"));
        tap(menu, "Videos");
        Activity videos = AppDriver.follow(menu);
        assertTrue(AppDriver.waitForText(videos, "How we roast"));
        tap(videos, "How we roast");
        assertPlays(AppDriver.follow(videos), "852.mp4");
    }

    @Test
    public void helpAndMyPageTabsShowTheirPages() throws Exception {
        Activity main = logIn();
        // the web tabs' tags are numbered as they are made: they are found by their labels
        String[][] pages = {{"Help", "<h1>Help</h1>"}, {"My Page", "<h1>My Page</h1>"}};
        for (String[] page : pages) {
            // The page is checked by fetching the URL the WebView last loaded and looking for its
            // heading, since the shadow WebView only records that URL.
            WebView web = (WebView) AppDriver.openTabLabelled(main, page[0]).findViewById(ViewIds.webview);
            assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains(page[1]));
        }
    }

    @Test
    public void pdfItemOpensFromExplore() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the download goes to the SD card
        Activity explore = AppDriver.openTab(logIn(), "5");
        ShopJobsTest.tap(explore, "Corner Cafe");
        assertTrue(AppDriver.waitForText(explore, "Corner Cafe menu"));
        ShopJobsTest.tap(explore, "Corner Cafe menu");
        Activity pdf = AppDriver.follow(explore);
        assertTrue(pdf instanceof PDFDetailsActivity);
        pdf.findViewById(ViewIds.view_pdf).performClick();
        // The download happens before the viewer starts, so the test polls for a started intent
        // and then takes it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null, 10000));
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // ISO-8859-1 maps each byte to one character, so the file's first bytes can be compared
        // with %PDF.
        assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
