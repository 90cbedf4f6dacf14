/*
 * Shows a two-column grid of overlay images built from the StoreItem passed in the launching
 * intent under "item", and downloads a chosen overlay into a temporary JPEG. onCreate reads the
 * item and builds the grid, then starts a StoreItemService load only when the item carries no
 * children. Both that load and the ImageService download started by startDownload report back
 * through onRequestSuccess and onRequestError. Those callbacks clear the matching task field and
 * post runnables to the UI thread. onStop cancels any pending task and remembers a cancelled item
 * load, so that onRestart can start it again.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.widget.GridView;

import com.elririo.model.Media;
import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.ImageService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SlapshotOverlayChooserActivity extends BaseActivity implements
	ServiceListener {

	private GridView gridView;
	ImageService downloadTask;
	StoreItem storeItem;
	OverlayAdapter adapter;
	EmptyView emptyView;
	TitleBar titleBar;
	ProgressDialog progressDialog;
	int imageHeight;
	int columnWidth;
	private StoreItemService itemsTask;
	private boolean itemsLoadCancelled;

	/**
	 * Returns null, not an empty list, when the item has no children list. Each child becomes one
	 * Media, whose thumbnail and preview both use the child's first image thumb URL and whose full
	 * URL is the first image URL.
	 */
	private ArrayList<Media> buildMediaList(StoreItem item) {
		ArrayList<Media> tmp = null;
		if (item.getChildren() != null) {
			tmp = new ArrayList<Media>();
			for (StoreItem subItem : item.getChildren()) {
				Media media = ModelFactory.getInstance().createMedia();
				media.setThumbnailUrl(subItem.getFirstImageThumbUrl());
				media.setPreviewUrl(subItem.getFirstImageThumbUrl());
				media.setUrl(subItem.getFirstImageUrl());
				tmp.add(media);
			}
		}
		return tmp;
	}

	private void initViews() {
		this.gridView = (GridView) findViewById(ViewIds.overlay_container);
		this.emptyView = (EmptyView) findViewById(ViewIds.empty_view);
		if (this.emptyView != null) {
			this.gridView.setEmptyView(this.emptyView);
		}
		this.adapter = new OverlayAdapter(this, this);
		// storeItem must already be set from the intent extras, because buildMediaList reads its
		// children without a null check.
		ArrayList<Media> tmp = buildMediaList(storeItem);
		this.adapter.setMedia(tmp);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new OverlayItemClickListener(this));

		Display display = this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Sizes two columns from the full display width less the grid and list padding, minus 10
		// px of spacing each. Image height keeps the screen's aspect ratio: with a 1080x1920
		// display and no padding, columnWidth = 540 - 10 = 530 and imageHeight = round(530 /
		// 0.5625) = 942.
		double ratio = (double) width / height;

		int spaceSize = 10;
		columnWidth = width - this.gridView.getPaddingLeft()
			- this.gridView.getPaddingRight()
			- this.gridView.getListPaddingLeft()
			- this.gridView.getListPaddingRight();
		columnWidth = (columnWidth / 2) - spaceSize;
		imageHeight = (int) Math.round(columnWidth / ratio);
	}

	private void showProgressDialog(int msgId) {
		// The dialog is indeterminate and cancelable, and a cancel goes to ProgressCancelListener.
		this.progressDialog = ProgressDialog.show(this, "",
			getString(msgId), true, true, new ProgressCancelListener(
				this));
	}

	void startDownload(String url) {
		if (!StringUtils.isEmpty(url)) {
			// An empty URL does nothing and shows no dialog. Otherwise any earlier download is
			// cancelled first, so downloadTask only refers to the latest request.
			if (this.downloadTask != null) {
				this.downloadTask.cancel();
				this.downloadTask = null;
			}
			this.downloadTask =	ServiceFactory.getInstance().createImageService();
			this.downloadTask
				.setUrl(url);
			this.downloadTask.setListener(this);
			this.downloadTask.start();

			showProgressDialog(com.elririo.ui.StringIds.download_overlay);
		}
	}

	private void loadStoreItems(boolean refresh) {
		if (this.emptyView != null) {
			this.emptyView.setLoadingText(StringIds.loading);
		}
		if (this.titleBar != null) {
			this.titleBar.showProgress();
		}
		// Queries by the store item's product and page ids; the outcome arrives in
		// onRequestSuccess or onRequestError with a StoreItemService task.
		this.itemsTask =	ServiceFactory.getInstance().createStoreItemService();

		this.itemsTask
			.setProductId(storeItem.getProductID());
		this.itemsTask
			.setPageId(storeItem.getPageId());
		this.itemsTask.setUseCacheOnFailure(true);
		this.itemsTask.setListener(this);
		this.itemsTask.start();
	}

	private File getTempFile(String fileName) {
		File temp = StorageUtils.getTempDir();
		// finish() only schedules the activity to close and does not return. With a null temp dir,
		// new File(null, name) gives a path relative to the working directory, and the File is
		// returned even when createNewFile fails.
		if (temp == null) {
			finish();
		}

		File result = new File(temp, fileName);
		try {
			if (!result.exists()) {
				result.createNewFile();
			}
		} catch (IOException e) {
			finish();
		}
		return result;
	}

	private void setupTitleBar() {
		// Must run after setContentView and after requestWindowFeature in onCreate, so that the
		// custom title layout exists before findViewById looks up the title bar view.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
			com.elririo.ui.LayoutIds.unify_title_bar);
		this.titleBar = new TitleBar(
			findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(getString(com.elririo.ui.StringIds.select_pose));
		this.titleBar.setBackListener(new TitleBarSelectListener(this));
	}

	@Override
	public void onRequestError(ServiceTask task, Exception exception) {
		// Callbacks may arrive off the UI thread, hence runOnUiThread. Nulling the field tells
		// onStop that nothing is left to cancel.
		if (task instanceof ImageService) {
			this.downloadTask = null;
			runOnUiThread(new OverlayErrorRunnable(this));
		} else if (task instanceof StoreItemService) {
			this.itemsTask = null;
			runOnUiThread(new StoreItemsErrorRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if (task instanceof ImageService) {
			this.downloadTask = null;
			// A null result skips the save step but is still forwarded to PhotoSaveResultRunnable.
			if(result != null) {
				// Decoding, saving to alert_temp_overlay.jpg and recycling all happen on the
				// callback thread before the UI runnable is posted.
				Bitmap tempBitmap = BitmapUtils.decodeByteArray((byte[]) result, 0,
					((byte[]) result).length);
				CameraActivity.saveBitmap(tempBitmap,
					Uri.fromFile(getTempFile("alert_temp_overlay.jpg")));
				BitmapUtils.recycle(tempBitmap);
			}
			runOnUiThread(new PhotoSaveResultRunnable(this, result));
		} else if (task instanceof StoreItemService) {
			this.itemsTask = null;
			// buildMediaList returns null if the returned item has no children list.
			StoreItem item = (StoreItem) result;
			ArrayList<Media> list = buildMediaList(item);
			runOnUiThread(new StoreItemsResultRunnable(this, list));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Only request code 1 with RESULT_OK closes this chooser; any other result keeps it open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			this.storeItem = (StoreItem) b.getSerializable("item");
		}
		setContentView(com.elririo.ui.LayoutIds.slapshot_overlay);
		initViews();
		setupTitleBar();

		// A network load happens only when the intent's item arrived with no children or an empty
		// list; otherwise the grid shows the intent data as is.
		if ((this.storeItem.getChildren() == null) || (this.storeItem.getChildren().size() == 0)) {
			loadStoreItems(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The progress dialog is dismissed only when a download was still pending.
		if (this.downloadTask != null) {
			this.downloadTask.cancel();
			this.downloadTask = null;
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		}
		if (this.itemsTask != null) {
			this.itemsTask.cancel();
			this.itemsTask = null;
			// Recorded so onRestart can run the interrupted item load again.
			this.itemsLoadCancelled = true;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (this.itemsLoadCancelled) {
			this.itemsLoadCancelled = false;
			loadStoreItems(false);
		}
	}
}
