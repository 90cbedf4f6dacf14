/*
 * Static helpers for sharing: start like, share and comment requests on a post, launch SMS and
 * email apps, and substitute the user's name into share text. Each request helper builds an
 * InteractivityService from the factory, sets listener, mode, post and, for share and comment, the
 * message, then starts it and returns the started task. The personalize methods all delegate to
 * replaceUserName.
 */
package com.elririo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.elririo.model.Post;
import com.elririo.model.UserInfo;
import com.elririo.services.InteractivityMode;
import com.elririo.services.InteractivityService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AppStateManager;

public class ShareUtils {
    public static ServiceTask likePost(Post post, ServiceListener listener) {
        InteractivityService service = ServiceFactory.getInstance().createInteractivityService();
        service.setListener(listener);
        service.setMode(InteractivityMode.LIKE);
        service.setPost(post);
        service.start();
        return service;
    }

    public static ServiceTask sharePost(Post post, String message, ServiceListener listener) {
        InteractivityService service = ServiceFactory.getInstance().createInteractivityService();
        service.setListener(listener);
        service.setMode(InteractivityMode.SHARE);
        service.setPost(post);
        service.setMessage(message);
        service.start();
        return service;
    }

    public static String personalizeText(String text) {
        return replaceUserName(text);
    }

    public static void submitCommentFromIntent(Context context, Intent intent, boolean share, ServiceListener listener) {
        // The intent must carry extras: the post comes from comment_target and the text from
        // comment; share selects SHARE mode with the text, otherwise it is sent as a comment.
        Post target = (Post) intent.getExtras().get("comment_target");
        String message = intent.getExtras().getString("comment");
        if (share) {
            sharePost(target, message, listener);
        } else {
            commentOnPost(target, message, listener);
        }
    }

    public static void sendSms(Context context, String body, String number) {
        // If no app handles the sms: URI, a toast says SMS is not supported instead of the
        // exception propagating.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        intent.putExtra("sms_body", body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast toast = Toast.makeText(context, context.getString(StringIds.no_sms_support), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private static ServiceTask commentOnPost(Post post, String text, ServiceListener listener) {
        InteractivityService service = ServiceFactory.getInstance().createInteractivityService();
        service.setListener(listener);
        service.setMode(InteractivityMode.COMMENT);
        service.setPost(post);
        service.setMessage(text);
        service.start();
        return service;
    }

    public static String personalizeBody(String text) {
        return replaceUserName(text);
    }

    public static void sendEmail(Context context, String subject, String body) {
        // The title element is removed before the HTML body is converted with Html.fromHtml for
        // the text extra.
        body = stripTitleTag(body);
        // ACTION_SENDTO with a bare mailto: URI targets email apps and leaves the recipient to the
        // user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast toast = Toast.makeText(context, context.getString(StringIds.no_email_app), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static String personalizeUrl(String shareUrl) {
        return replaceUserName(shareUrl);
    }

    public static String personalizeTitle(String shareTitle) {
        return replaceUserName(shareTitle);
    }

    public static String personalizeLabel(String text) {
        return replaceUserName(text);
    }

    public static String replaceUserName(String text) {
        UserInfo info = AppStateManager.getInstance().getUserInfo();
        // Signed-in users get their first name; anonymous users or missing user info get the
        // localized i_capital string. String.replace swaps every occurrence, and text must be
        // non-null.
        String name = (info != null && !info.isAnonymous()) ? info.getFirstName() : AppStateManager.getInstance().getApplicationContext().getString(StringIds.i_capital);
        return text.replace("*|User_Name|*", name);
    }

    public static String stripTitleTag(String text) {
        // (?s) lets the dot cross line breaks, and the greedy .* removes from the first opening
        // title tag to the last closing one. Example: <title>A</title>Hi becomes Hi; text without
        // the tag is returned unchanged.
        return text.replaceFirst("(?s)\\<title\\>.*\\<\\/title\\>", "");
    }
}
