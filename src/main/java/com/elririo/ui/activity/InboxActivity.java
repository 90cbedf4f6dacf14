/*
 * Shows the user's message list, either the inbox or the recycle bin depending on the scope in the
 * launch extras, and keeps it current. Loading goes through a MessageListRequest held in loader.
 * Its callbacks can arrive off the UI thread, so they are posted back as runnables that receive
 * this activity, and stopLoadingUi clears loader when a request ends. onResume chooses between a
 * full rebuild and a conditional refresh using the loaded flag, the badge-sync flag and the push
 * service's up-to-date flag, while dirty, set by a local delete, stops refreshIfNeeded from
 * loading. Push updates are listened for only in inbox scope, between onResume and onPause.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elririo.model.Message;
import com.elririo.model.MessageList;
import com.elririo.model.UserInfo;
import com.elririo.push.GCMIntentService;
import com.elririo.push.PushMessageListener;
import com.elririo.services.ImageService;
import com.elririo.services.MessageAction;
import com.elririo.services.MessageActionService;
import com.elririo.services.MessageListRequest;
import com.elririo.services.MessageListScope;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.MessageListAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.MessageListView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DataCache;
import com.elririo.utils.DialogUtils;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

public class InboxActivity extends BaseActivity implements PushMessageListener, ServiceCallback {

    /**
     * Recreated in onResume on the first resume or when a badge sync is pending, so it is null
     * until onResume has run.
     */
    MessageListAdapter adapter;

    MessageListView listView;
    /**
     * The list the adapter shows. deleteMessage removes entries from it in place and
     * updateMainCount reads its count, so both expect it to be set before they run.
     */
    MessageList messages;

    /**
     * The message whose result is awaited under request code 1. onActivityResult falls back to the
     * adapter's opened message when this is null, and clears it after every result.
     */
    Message pendingMessage;
    /**
     * These IDs mirror the launch extras with the matching keys; both onCreate and loadExtras fill
     * them.
     */
    String offerId;
    String ticketId;
    String messageId;
    String giftMessageId;
    String giftCardId;
    String pageId;

    /**
     * False until the first onResume completes. It makes the first non-recycled load cacheable and
     * forces the adapter rebuild on that first resume.
     */
    private boolean loaded = false;

    /**
     * Static values taken from resources and the display in onCreate and read by other code
     * through the static getters; they stay at zero until an instance has been created.
     */
    private static float inboxCellButtonHeight;

    private static float handleButtonWidth;

    private static int screenWidth;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static float getHandleButtonWidth() {
        return handleButtonWidth;
    }

    AlertMainActivity mainActivity;

    MessageListScope scope;

    private TitleBar titleBar;

    private MessageListRequest loader;

    /**
     * Set true by deleteMessage; while it is true, refreshIfNeeded loads nothing.
     */
    boolean dirty = false;

    private void setupTitleBar() {
        View titleBarView = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titleBarView);

        // Recycle-bin scope gets its own title; every other scope is titled as the inbox.
        if (scope == MessageListScope.Recycled) {
            titleBar.setTitle(getResources().getString(StringIds.recycle_bin));
        } else {
            titleBar.setTitle(getResources().getString(StringIds.inbox));
        }
        titleBar.setTitleBarListener(new InboxTitleBarListener(this));
        titleBar.addButton(this, getString(StringIds.refresh),
                DrawableResources.refresh,
                new InboxRefreshClickListener(this),
                3, false);
    }

    /**
     * Starts loading the message list, cancelling any request still running.
     */
    private void loadMessages(boolean retryable) {

        ProgressBar progress = (ProgressBar) findViewById(ViewIds.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
            progress.setMax(100);
            progress.setProgress(0);
            progress.setIndeterminate(true);
        }
        titleBar.showProgress();
        // Only one list request is held at a time: a still-running one is cancelled before the new
        // one replaces it in loader.
        if (loader != null) {
            loader.cancel();
        }
        ((EmptyView) listView.getEmptyView()).setText(StringIds.loading_content);
        loader = ServiceFactory.getInstance().createMessageListService();
        loader.setListener(this);
        loader.setScope(scope);
        loader.setRetryable(retryable);
        // Recycle-bin lists are never cached. For other scopes the result is cached unless this is
        // a retryable refresh after the first load. A first call with loaded false gives true, a
        // later refresh with retryable true and loaded true gives false, and any non-retryable
        // call gives true.
        if (scope == MessageListScope.Recycled) {
            loader.setCacheable(false);
        } else {
            // loaded:  always cache on first time calling
            // retryable: cache / don't cache on refresh
            loader.setCacheable(!retryable || !loaded);
        }
        // If the network request fails, the request may fall back to cached data.
        loader.setUseCacheOnFailure(true);
        loader.start();
    }

    /**
     * Called when a request ends. Nulling loader lets refreshIfNeeded treat the activity as not
     * loading.
     */
    final void stopLoadingUi() {

        ProgressBar progress = (ProgressBar) findViewById(ViewIds.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        titleBar.hideProgress();
        loader = null;
    }

    /**
     * Reads the same extras as onCreate, but may also trigger a refresh. Gift and ticket extras
     * need a signed-in, non-anonymous user. Otherwise a toast is shown and the upgrade screen
     * starts under request code 2, and a RESULT_OK for that code in onActivityResult triggers the
     * refresh instead.
     */
    public void loadExtras(Bundle extras) {
        offerId = extras.getString("offerID");
        ticketId = extras.getString("ticketID");
        messageId = extras.getString("messageID");
        giftMessageId = extras.getString("giftMessageID");
        giftCardId = extras.getString("gift_card_id");
        pageId = extras.getString("pageID");
        if (StringUtils.isNotEmpty(giftMessageId) || StringUtils.isNotEmpty(giftCardId)
                || StringUtils.isNotEmpty(ticketId)) {
            UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
            if (userInfo == null || userInfo.isAnonymous()) {
                Toast.makeText(this, getString(StringIds.login_to_recv_gift), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, UpgradeSessionActivity.class);
                startActivityForResult(intent, 2);
            } else {
                refreshIfNeeded();
            }
        } else {
            refreshIfNeeded();
        }
    }

    /**
     * All three service callbacks may arrive on a worker thread, so each posts a runnable with
     * this activity and the task to the UI thread instead of touching views here.
     */
    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        runOnUiThread(new InboxTaskCompletedRunnable(this, task, result));
    }

    @Override
    public void onResult(ServiceTask task, Object result) {
        runOnUiThread(new InboxTaskUpdatedRunnable(this, task, result));
    }

    @Override
    public void onRequestError(ServiceTask task, Exception error) {
        runOnUiThread(new InboxTaskFailedRunnable(this, task));
    }

    /**
     * For each message whose image URL has no stored bytes yet, queues an image download on the
     * shared DataCache. Messages with no URL, and images already stored, are skipped.
     */
    void cacheMessages(MessageList messages) {
        for (Message message : messages) {
            String url = BitmapUtils.getImageUrl(message);
            if (StringUtils.isNotEmpty(url)) {
                if (ImageService.loadBytes(url) == null) {
                    ImageService service = ServiceFactory.getInstance().createImageService();
                    service.setUrl(url);
                    DataCache.getInstance().addTask(service);
                }
            }
        }
    }

    public void refreshIfNeeded() {

        // Loads only when no local delete has happened and either nothing is loading or the
        // running request is not in skip-network mode. The load it starts is always retryable.
        if (!dirty && (loader == null || !loader.isSkipNetwork())) {
            loadMessages(true);
        }
    }

    // Updates the message count shown by the main activity.
    public void updateMainCount() {
        // messages must be non-null here whenever a main activity is attached.
        if (mainActivity != null) {
            mainActivity.updateInboxCount(messages.getCount());
        }
    }

    private void showMessage(Message message) {
        runOnUiThread(new InboxShowMessageRunnable(this, message));
    }

    /**
     * A null message is ignored. The confirm listener carries the message, so deletion happens
     * only after the user accepts.
     */
    final void confirmDelete(Message msg) {
        if (msg != null) {
            DialogUtils.createConfirmDialog(this, getString(StringIds.delete_message),
                            getString(StringIds.want_to_delete_message_),
                            new InboxDeleteConfirmListener(this, msg),
                            new InboxDeleteCancelListener(this),
                            null).show();
        }

    }

    /**
     * The server delete is started asynchronously, but the list, the main count and the adapter
     * are updated at once without waiting for it. dirty is set so that later refreshIfNeeded calls
     * do not load.
     */
    final void deleteMessage(Message msg) {
        MessageActionService service = ServiceFactory.getInstance().createMessageActionService();
        service.setListener(this);
        service.setMessage(msg);
        service.setAction(MessageAction.Delete);
        service.start();
        dirty = true;
        messages.remove(msg);
        if (mainActivity != null) {
            mainActivity.updateInboxCount(messages.getCount());
        }
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        Toast.makeText(this, StringIds.delete_message_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPushMessageReceived() {
        runOnUiThread(new InboxPushReceivedRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed, so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scope = MessageListScope.Inbox;
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // The scope arrives as an ordinal int. Any value other than Recycled's ordinal leaves
            // the default Inbox scope.
            if (MessageListScope.Recycled.ordinal() == extras
                    .getInt("message_list_scope")) {
                scope = MessageListScope.Recycled;
                // The window feature must be requested before setContentView below, which is why
                // the scope is resolved first.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            offerId = extras.getString("offerID");
            ticketId = extras.getString("ticketID");
            messageId = extras.getString("messageID");
            giftMessageId = extras.getString("giftMessageID");
            giftCardId = extras.getString("gift_card_id");
            pageId = extras.getString("pageID");
        }
        setContentView(LayoutIds.inbox_list);
        listView = (MessageListView) findViewById(android.R.id.list);
        listView.setMessageListScope(scope);
        listView.setEmptyView(findViewById(ViewIds.empty_view));

        setupTitleBar();

        // When hosted in an AlertMainActivity, inbox counts and back presses are forwarded to it.
        if (getParent() != null && getParent() instanceof AlertMainActivity) {
            mainActivity = (AlertMainActivity) getParent();
        }

        // The display width and the dimension values go into the static fields served by the
        // static getters.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        inboxCellButtonHeight = getResources().getDimension(
                DimensionResources.inbox_cell_button_height);
        handleButtonWidth = getResources().getDimension(DimensionResources.inbox_handle_button_width);

        // Show Licence agreement
        LicenseDialogManager.getInstance().showLicenseIfNeeded(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full rebuild on the first resume or when badges need syncing: a fresh adapter, and
        // long-click only for signed-in non-anonymous users. Then it either refreshes an inbox
        // that a push marked out of date or starts a retryable load. Both flags are then updated
        // so the next resume takes the lighter path.
        if (!loaded || AppStateManager.getInstance().isBadgesSyncNeeded()) {
            adapter = new MessageListAdapter(this);
            adapter.setScope(scope);
            listView.setAdapter(adapter);
            if (AppStateManager.getInstance().getUserInfo() != null &&
                    !AppStateManager.getInstance().getUserInfo().isAnonymous()) {
                listView.setOnItemLongClickListener(new InboxItemLongClickListener(this));
            }
            if (!GCMIntentService.isInboxUpToDate() && scope == MessageListScope.Inbox) {
                refreshIfNeeded();
                GCMIntentService.markInboxUpToDate();
            } else {
                loadMessages(true);
            }
            loaded = true;
            AppStateManager.getInstance().setBadgesSyncNeeded(false);
        } else {
            // Later resumes act only for the inbox. They refresh when a push marked it out of
            // date, or when a throwaway request reports the cache as stale. Recycle-bin scope
            // reloads nothing here.
            if (scope == MessageListScope.Inbox) {
                if (!GCMIntentService.isInboxUpToDate()) {
                    refreshIfNeeded();
                    GCMIntentService.markInboxUpToDate();
                } else {
                    MessageListRequest request = ServiceFactory.getInstance().createMessageListService();
                    request.setScope(MessageListScope.Inbox);
                    if (!request.isCacheFresh()) {
                        refreshIfNeeded();
                        GCMIntentService.markInboxUpToDate();
                    }
                }
            }
        }

        // Registration here is matched by removal in onPause under the same scope check, so push
        // updates arrive only while the inbox is in the foreground.
        if (scope == MessageListScope.Inbox) {
            GCMIntentService.addPushListener((PushMessageListener) this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scope == MessageListScope.Inbox) {
            GCMIntentService.removePushListener((PushMessageListener) this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1, if the returned message matches the pending one by ID it is deleted;
        // otherwise the pending message is shown again. A missing message extra also leads to
        // showing it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Message offreRecv = null;
                if (pendingMessage == null) {
                    pendingMessage = adapter.getOpenedMessage();
                }

                if (data != null && data.getExtras() != null) {
                    offreRecv = (Message) data.getExtras().get("message");
                }
                // Delete only when the returned message is the pending one
                if (offreRecv != null && pendingMessage != null
                        && StringUtils.isEqual(offreRecv.getMessageId(),
                                pendingMessage.getMessageId())) {
                    deleteMessage(pendingMessage);
                } else {
                    showMessage(pendingMessage);
                }
            }
        } else if (requestCode == 2) {
            // Login succeeded, refresh the list
            if (resultCode == RESULT_OK) {
                refreshIfNeeded();
            }
        }
        // Cleared for every result. The shared controller then gets the same result so it can
        // handle its own request codes.
        pendingMessage = null;
        MessageActionController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When hosted, back is handled by the host activity instead of finishing this one.
        if (null != mainActivity) {
            mainActivity.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }
}
