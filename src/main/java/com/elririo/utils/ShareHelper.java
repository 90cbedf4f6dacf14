/*
 * Routes one store item to a chosen channel; the item sits in a field that the constructor or
 * share(item) sets and every text hook reads. share lists the channels, and ChannelClickListener
 * dismisses the list and hands the index to onChannelSelected. Facebook takes two steps: a session
 * check whose callback opens the feed dialog with buildShareParams. Twitter opens a tweet URL in a
 * viewer, while email and SMS go through ShareUtils.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AppStateManager;

/**
 * Shares a store item on Facebook (feed dialog), on Twitter, by email (the product email template)
 * or by SMS. The text of each channel comes from protected hooks that subclasses (receipts, media)
 * override. share(item) first lets the user pick the channel.
 */
public class ShareHelper implements ShareContentProvider, ServiceListener {
    /**
     * Must be an Activity for Facebook sharing; any Context serves the other channels.
     */
    protected Context context;
    /**
     * May be null; the title, description and picture then fall back to "" or to app defaults.
     */
    protected StoreItem item;

    public ShareHelper(Context context) {
        this(context, null);
    }

    public ShareHelper(Context context, StoreItem item) {
        this.context = context;
        this.item = item;
    }

    /** Asks for the channel (Facebook, Twitter, email, SMS) and shares the item on it. */
    public void share(StoreItem item) {
        this.item = item;
        String[] options = new String[] { StringUtils.getString(StringIds.share_on_facebook),
                StringUtils.getString(StringIds.share_on_twitter), StringUtils.getString(StringIds.share_over_email),
                StringUtils.getString(StringIds.share_as_sms) };
        // The title is passed as a resource id rather than a resolved string.
        new AlertDialog.Builder(context).setTitle(StringIds.share).setItems(options, new ChannelClickListener(this))
                .show();
    }

    final void onChannelSelected(int which) {
        // Indices follow the order of the options array built in share; any other value does
        // nothing.
        switch (which) {
        case 0:
            shareOnFacebook();
            break;
        case 1:
            shareOnTwitter();
            break;
        case 2:
            shareByEmail();
            break;
        case 3:
            shareBySms();
            break;
        default:
            break;
        }
    }

    @Override
    public void shareOnFacebook() {
        // With a non-Activity context, Facebook sharing silently does nothing. checkSession gets a
        // callback that holds this helper, so a successful check opens the feed.
        if (context instanceof Activity)
            FBActionHelper.checkSession((Activity) context, true, new FeedAfterLogin(this));
    }

    final void showFeed() {
        // The feed callback has no owner, so finishing the feed dialog does not open it again.
        FBActionHelper.showFeed((Activity) context, buildShareParams(), new FeedAfterLogin(null));
    }

    @Override
    public void shareOnTwitter() {
        // The whole text is percent-encoded, so spaces or "&" in the title cannot break the tweet
        // URL's query.
        String text = getSharedViaText() + " " + getItemLink();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser to share with
        }
    }

    @Override
    public void shareByEmail() {
        String template = getShareSource();
        // Without a product template, the email body falls back to the SMS text built around the
        // link.
        String body = StringUtils.isNotEmpty(template) ? buildEmailBody(template) : buildSmsMessage(getItemLink());
        ShareUtils.sendEmail(context, getShareTitle(), body);
    }

    @Override
    public void shareBySms() {
        ShareUtils.sendSms(context, buildSmsMessage(getItemLink()), "");
    }

    /** Parameters of the Facebook feed dialog. */
    protected Bundle buildShareParams() {
        Bundle params = new Bundle();
        // The name falls back to the app name when the title is empty, and the picture falls back
        // to the app icon URL when the item has no first image.
        params.putString("link", getItemLink());
        params.putString("name", StringUtils.isNotEmpty(getShareTitle()) ? getShareTitle()
                : StringUtils.getString(StringIds.app_name));
        params.putString("caption", StringUtils.getString(StringIds.app_name));
        params.putString("description", item != null ? StringUtils.emptyIfNull(item.getDescription()) : "");
        String picture = item != null ? item.getFirstImageUrl() : null;
        params.putString("picture", StringUtils.isNotEmpty(picture) ? picture : StringUtils.getString(StringIds.app_icon_url));
        return params;
    }

    /** The SMS text around the item's link. */
    protected String buildSmsMessage(String link) {
        // The link is trimmed before it is inserted; the format string takes the link first and
        // the company URL second.
        return StringUtils.format(StringUtils.getString(StringIds.wallet_offer_sms_message), StringUtils.normalize(link),
                StringUtils.getString(StringIds.company_url));
    }

    /** The email body: the template with the user's name and the item's name and link put in. */
    protected String buildEmailBody(String template) {
        // Placeholders are replaced literally. A null store name or title becomes "" first,
        // because String.replace rejects null.
        return ShareUtils.personalizeLabel(template)
                .replace("*|Page_Name|*", item != null ? StringUtils.sanitize(item.getStoreName()) : "")
                .replace("*|Item_Name|*", StringUtils.sanitize(getShareTitle()))
                .replace("*|Item_Link|*", getItemLink());
    }

    protected String getItemLink() {
        // Subclasses override this to change the link of every channel at once.
        return MessageUrlUtils.getStoreItemUrl(item);
    }

    protected String getShareTitle() {
        return item != null ? StringUtils.emptyIfNull(item.getName()) : "";
    }

    /** The email template. */
    protected String getShareSource() {
        return AppStateManager.getInstance().getProductEmailTemplate();
    }

    protected String getSharedViaText() {
        return StringUtils.getString(StringIds.shared_via_app) + " " + getShareTitle();
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
    }

    /** Passes the picked channel on. */
    static class ChannelClickListener implements DialogInterface.OnClickListener {
        final ShareHelper owner;

        ChannelClickListener(ShareHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissed before the channel runs, so the list is gone when the channel's own dialog
            // or app opens.
            dialog.dismiss();
            owner.onChannelSelected(which);
        }
    }

    /** After the Facebook session check, opens the feed dialog (owner set); the dialog's end is ignored. */
    static class FeedAfterLogin implements FBActionCallback {
        final ShareHelper owner;

        FeedAfterLogin(ShareHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onSuccess(Object result) {
            // owner is null for the feed dialog's own callback, which ends the chain.
            if (owner != null)
                owner.showFeed();
        }
    }
}
