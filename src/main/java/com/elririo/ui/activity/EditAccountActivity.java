/*
 * Builds a profile-editing screen from the account field definitions and fills each input from the
 * stored user info. It also lets the user replace the profile picture. A picture picked from the
 * camera or gallery arrives in onActivityResult. loadImage downsamples it and applies its EXIF
 * rotation, then it goes to a crop activity when one is installed, and the crop result replaces
 * avatarBitmap. Saving is two-staged: after a ProfileUpdateService success, a picture upload
 * follows if imagePath or avatarBitmap is set, and the screen finishes with RESULT_OK after the
 * last stage. The fields imagePath, imageUri, avatarBitmap and imageCreated carry state between
 * the pick, crop and upload steps.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.elririo.model.SignupField;
import com.elririo.model.SignupFieldType;
import com.elririo.services.ProfileUpdateService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.SignupFieldListener;
import com.elririo.ui.view.SignupFieldView;
import com.elririo.utils.BitmapMemoryCache;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAccountActivity extends BaseAlertFragmentActivity implements ServiceListener,
		FragmentCallback, SignupFieldListener {

	ProgressDialog progressDialog;
	/**
	 * Request codes matched in onActivityResult; requestCrop is the one this class starts itself,
	 * in createCropIntent's caller.
	 */
	private final int requestCamera = 0;
	private final int requestGallery = 1;
	private final int requestScan = 2;
	private final int requestCrop = 3;
	/**
	 * Path of the picked image, or of the rotated temp copy once loadImage writes one; null means
	 * there is no file to hand to the upload.
	 */
	private String imagePath = null;
	/**
	 * Any non-null value left here at the end of onActivityResult triggers a load and a crop.
	 */
	Uri imageUri;
	/**
	 * Bitmap sent PNG-encoded with the picture upload; set by loadImage and replaced by a crop
	 * result.
	 */
	private Bitmap avatarBitmap;
	/** The picture shown before the current pick; a crop that yields none puts it back. */
	private Bitmap shownBitmap;
	ArrayList<SignupFieldView> fieldViews = new ArrayList<SignupFieldView>();
	SignupFieldHolder fieldHolder;
	Map<String, String> extraValues = new HashMap<String, String>();
	com.elririo.services.ServiceTask pendingRequest;
	/**
	 * True only while imagePath points at the rotated temp file loadImage wrote, so getProducts
	 * deletes that copy and never the user's original.
	 */
	private boolean imageCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and setFeatureInt must come
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.edit_account);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
		View titleBarView = findViewById(ViewIds.unify_title_bar);
		TitleBar titleBar = new TitleBar(titleBarView);
		titleBar.setTitle(this.getString(StringIds.edit_profile));
		titleBar.setBackListener(new EditAccountFinishListener(this));
		titleBar.addActionButton(this, this.getString(StringIds.done),
				0, new EditAccountSaveListener(this),
				1);
	
		ViewGroup fieldContainer = (ViewGroup) this.findViewById(ViewIds.edit_account_fields);

		LayoutInflater inflater = this.getLayoutInflater();
		// userInfo supplies both the current photo URL and each field's stored value.
		userInfo = AppStateManager.getInstance().getUserInfo();

		this.addFields(inflater, fieldContainer);

	}

	/**
	 * Adds an avatar header only when at least one field has the Image type, then one input row
	 * per supported field type, in list order.
	 */
	private void addFields(LayoutInflater inflater, ViewGroup fieldContainer) {

		List<SignupField> fields = AppStateManager.
				getInstance().getAccountFields().getNewUserFields();

		if (fields.size() > 0) {
			boolean hasProfile = false;
			for (int j = 0; j < fields.size(); j++) {

				if (fields.get(j).getType() == SignupFieldType.Image) {
					hasProfile = true;
					break;
				}
			}
			if (hasProfile) {
				View titleBarView = inflater.inflate(LayoutIds.create_account_name_section,
						fieldContainer, false);

				SignupFieldHolder holder = new SignupFieldHolder();
				SignupField field = fields.get(0);
				holder.signupField = field;
				holder.view = titleBarView.findViewById(ViewIds.user_image);
				// Tapping the avatar goes to the action listener, which starts the picture choice.
				holder.view.setOnClickListener(new EditAccountActionListener(EditAccountActivity.this));
				((LoaderImageView) holder.view).setDefaultImageResource(DrawableResources.icon_avatar);
				((LoaderImageView) holder.view).setImage(userInfo.getPhotoUrl(), 0);
				((LoaderImageView) holder.view).setScaleType(ImageView.ScaleType.CENTER_CROP);
				fieldContainer.addView(titleBarView);
			}
		}

		// The switch has no default, so any type not listed (Image included) leaves source null
		// and adds no row.
		for (int j = 0; j < fields.size(); j++) {
			SignupField field = fields.get(j);
			SignupFieldView source = null;

			switch (field.getType()) {
			case Numeric:
			case Phone:
			case ZipCode:
			case Email:
			case String:
			case Password:
				source = (SignupFieldView) inflater.inflate(
						LayoutIds.create_account_text_field, fieldContainer, false);
				break;

			case DatePicker:
				source = (SignupFieldView) inflater.inflate(
						LayoutIds.create_account_datepicker_field, fieldContainer,
						false);
				break;

			case Picker:

				source = (SignupFieldView) inflater.inflate(
						LayoutIds.create_account_picker_field, fieldContainer, false);
				break;

			case NumericWithScanner:
				source = (SignupFieldView) inflater.inflate(
						LayoutIds.create_account_scanner_field, fieldContainer,
						false);
				((View) source).findViewById(ViewIds.scanner_button).setOnClickListener(
						new ScanClickListener(EditAccountActivity.this, (View) source, field));
				break;
			}

			if (source != null) {
				// Each row is prefilled with the stored value for its field id and reports changes
				// back through onFieldChanged.
				source.setupField(field, userInfo.getBasicInfo(field.getId()),
						EditAccountActivity.this, true);
				fieldContainer.addView((View) source);
				// Only rows added here take part in validateFields.
				fieldViews.add(source);
			}
		}

	}

	/**
	 * Resolves the content URI to a file path; when none is found, nothing else changes.
	 */
	private void loadImage(Uri imageUri) {
		imagePath = StorageUtils.queryImagePath(this.getContentResolver(), imageUri);

		if (!StringUtils.isEmpty(imagePath)) {

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(imagePath, bmOptions);

			int photoH = bmOptions.outHeight;

			int photoW = bmOptions.outWidth;

			// Determine how much to scale down the image
			int factor = Math.min(photoW, photoH);
			// The sample size is the shorter side divided by 200, e.g. a 3000x2000 photo gives
			// 2000/200 = 10; the decoder may round it down to a power of two (8). A shorter side
			// under 400 px ends at 1.
			factor = factor / 200;

			if (factor < 1) {
				factor = 1;
			}

			// Decode the image file into a Bitmap
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = factor;
			BitmapMemoryCache.configureOptions(bmOptions);
			avatarBitmap = BitmapFactory.decodeFile(imagePath, bmOptions);

			// Get the label degree and rotate if needed.
			int label = getLabel();
			if (label != 0) {
				Matrix m = new Matrix();
				m.reset();
				m.setRotate(label);

				Bitmap b = avatarBitmap;

				// createBitmap can return the same object when nothing changes, so the source is
				// recycled only when a new bitmap was made.
				Bitmap t = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
				avatarBitmap = t;

				if (t != b) {
					BitmapUtils.recycle(b);
				}

				// The rotated copy always has the same name in the temp directory, and any earlier
				// copy is removed first.
				File outFile = new File(StorageUtils.getTempDir(), "rotated_profile_image.jpg");
				if (outFile.exists()) {
					outFile.delete();
				}

				try {
					FileOutputStream out = new FileOutputStream(outFile);
					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Once the copy exists, imageUri and imagePath point at it, so the crop intent
				// built afterwards gets the upright image.
				if (outFile.exists()) {
					this.imageUri = Uri.fromFile(outFile);
					imagePath = outFile.getPath();
					imageCreated = true;
				}

			}

		}
	}

	/**
	 * validate runs before the && on every row, so all rows show their errors even after one
	 * fails.
	 */
	boolean validateFields(boolean shouldShowError) {
		boolean valid = true;

		for (SignupFieldView fieldView : fieldViews) {
			valid = fieldView.validate(shouldShowError) && valid;
		}

		return valid;
	}

	/**
	 * Offers camera or gallery in a single-choice dialog with no item preselected (-1).
	 */
	final void getCategories() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringIds.use_picture_from);
		builder.setSingleChoiceItems(
				new CharSequence[] { getString(StringIds.camera), getString(StringIds.gallery) },
				-1, new PhotoPickerDialogListener(EditAccountActivity.this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Deletes the rotated temp file only when loadImage made it, then clears the flag so it is not
	 * deleted twice.
	 */
	private void getProducts() {
		if (imageCreated) {
			File scanfile = new File(imagePath);
			if (scanfile != null && scanfile.exists()) {
				scanfile.delete();
			}
			imageCreated = false;
		}

	}

	/**
	 * Maps the EXIF orientation of imagePath to 90, 180 or 270 degrees; any other tag, a missing
	 * tag or a read failure gives 0.
	 */
	private int getLabel() {
		int label = 0;
		if (!StringUtils.isEmpty(imagePath)) {
			try {

				ExifInterface exif = new ExifInterface(imagePath);
				int rotateTag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				if (rotateTag == ExifInterface.ORIENTATION_ROTATE_90)
					label = 90;
				else if (rotateTag == ExifInterface.ORIENTATION_ROTATE_180)
					label = 180;
				else if (rotateTag == ExifInterface.ORIENTATION_ROTATE_270)
					label = 270;
			} catch (IOException e) {

			}
		}
		return label;
	}

	/**
	 * Returns null when no activity handles the crop action. Otherwise it asks for a square
	 * 320x320 result returned as a bitmap in the "data" extra, and pins the intent to the first
	 * matching activity.
	 */
	public Intent createCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		if (list.size() != 0) {
			intent.setData(uri);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			ResolveInfo res = list.get(0);

			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

			return intent;
		}
		return null;
	}

	@Override
	public void onRequestError(com.elririo.services.ServiceTask task, Exception e) {

		pendingRequest = null;

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// The progress dialog is dismissed before the error is shown.
		runOnUiThread(new SaveErrorRunnable(this, e));
	}

	@Override
	public void onRequestSuccess(com.elririo.services.ServiceTask task, Object result) {

		// Stage one of saving: profile fields are done, and the picture is sent next if there is
		// one.
		if (task instanceof ProfileUpdateService) {

			pendingRequest = null;

			if (imagePath == null && avatarBitmap == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				setResult(RESULT_OK);
				finish();

			} else {

				com.elririo.services.ProfilePictureUploadService uploadService = ServiceFactory
						.getInstance().createProfilePictureUploadService();
				// The path may be null when only a cropped bitmap exists; both the path and the
				// bytes are passed when available.
				uploadService.setPhotoPath(imagePath);

				if (avatarBitmap != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument 100 is ignored.
					avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					byte[] imageData = out.toByteArray();
					uploadService.setPhotoBytes(imageData);
				}

				pendingRequest = uploadService;

				// The listener is this activity, so the upload's success comes back into the
				// second branch below.
				pendingRequest.setListener(this);

				pendingRequest.start();
			}
		} else if (task instanceof com.elririo.services.ProfilePictureUploadService) {

			pendingRequest = null;

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			setResult(RESULT_OK);
			finish();

		}
	}

	@Override
	public void onFieldChanged(SignupFieldView fieldView) {
		// Revalidates without showing errors, so typing does not flash messages.
		this.validateFields(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The scanner's text comes in the "res" extra and is written into the input of the row
		// held in fieldHolder.
		if (requestCode == requestScan) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				String tagContent = (String) extras.get("res");
				if (StringUtils.isNotEmpty(tagContent)) {

					EditText editText = (EditText) fieldHolder.view
							.findViewById(ViewIds.input_item);
					if (editText != null) {
						editText.setText(tagContent);
					}

				}
			}
		} else if (requestCode == requestCamera) {
			// On any other result, the imageUri already held is loaded below.
			if (resultCode == Activity.RESULT_CANCELED) {
				imageUri = null;
			}
		} else if (requestCode == requestGallery) {
			if (resultCode == Activity.RESULT_OK) {
				// A cancelled gallery pick leaves imageUri as it was.
				imageUri = data.getData();
			}
		} else if (requestCode == requestCrop) {

			// A crop result carries its bitmap in the "data" extra; data or its extras may be
			// missing.
			Bundle bundle = null;
			if (data != null) {
				bundle = data.getExtras();
			}

			if (bundle != null) {
				Bitmap photo = (Bitmap) bundle.getParcelable("data");
				avatarBitmap = photo;

				LoaderImageView loaderImageView = (LoaderImageView) findViewById(ViewIds.user_image);

				if (loaderImageView != null && avatarBitmap != null) {
					loaderImageView.setImageBitmap(avatarBitmap);
				}
			}

			// Clearing imageUri keeps the block below from starting another crop.
			imageUri = null;
			// The cropped bitmap is used from now on, so the rotated temp copy is no longer
			// needed.
			getProducts();
			if (bundle == null || avatarBitmap == null) {
				// No cropped picture: the one shown before the pick (if any) stays the one sent.
				avatarBitmap = shownBitmap;
				imagePath = null;
			}

		}

		if (imageUri != null) {
			// Crop Image
			shownBitmap = avatarBitmap;
			// shownBitmap has just saved the previous picture; loadImage replaces avatarBitmap and
			// may repoint imageUri to the rotated copy, which the crop intent then uses.
			loadImage(imageUri);

			Intent intent = createCropIntent(imageUri);
			if (intent != null) {
				startActivityForResult(intent, requestCrop);
			} else {
				// With no cropper installed, the downsampled bitmap is shown directly and any
				// rotated temp copy is deleted.
				LoaderImageView loaderImageView = (LoaderImageView) findViewById(ViewIds.user_image);

				if (loaderImageView != null && avatarBitmap != null) {
					loaderImageView.setImageBitmap(avatarBitmap);
				}
				imageUri = null;
				getProducts();
			}
		}
		// super receives every result after this class has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
