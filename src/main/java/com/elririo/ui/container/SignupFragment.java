/*
 * Builds and drives a sign-up form. Field definitions from AppStateManager are inflated into typed
 * field views, validated as the user edits, and sent as an AccountCreateRequest. An optional
 * profile picture comes from the camera or gallery, gets a downsampled, EXIF-corrected decode in
 * loadSelectedImage and an optional crop step, and is sent by ProfilePictureUploadService after
 * the account request succeeds. onActivityResult is the hub for scanner, camera, gallery and crop
 * results, sharing imageUri, imagePath, avatarBitmap and shownBitmap between picks.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.SignupField;
import com.elririo.model.SignupFieldType;
import com.elririo.model.UserInfo;
import com.elririo.services.AccountCreateRequest;
import com.elririo.services.ProfilePictureUploadService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.SignupFieldListener;
import com.elririo.ui.view.SignupFieldView;
import com.elririo.utils.AppStateListener;
import com.elririo.utils.BitmapMemoryCache;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves as its own next_btn click listener, as the service listener for both requests, and as the
 * change listener for every field view.
 */
public class SignupFragment extends Fragment implements View.OnClickListener, ServiceListener, SignupFieldListener {

    /**
     * onActivityResult dispatches on these request codes; the scanner code must equal the literal
     * 2 that ScannerClickListener passes to startActivityForResult.
     */
    private final int requestCodeCamera = 0;
    private final int requestCodeGallery = 1;
    private final int requestCodeScanner = 2;
    private final int requestCodeCrop = 3;

    InputMethodManager inputMethodManager;

    /**
     * A non-null value after a result means the picture still needs loading and cropping; it is
     * cleared once that is done or abandoned.
     */
    Uri imageUri;
    /**
     * Path of the picked picture, or of the rotated temp copy when hasRotatedImage is set; it is
     * passed to the picture upload.
     */
    private String imagePath;

    private View rootView;
    /**
     * Fields shown on the form; validateFields checks only these.
     */
    private List<SignupFieldView> requiredFields = new ArrayList<SignupFieldView>();
    /**
     * Prefilled fields kept off the form: they are never validated, but their values are still
     * submitted.
     */
    private List<SignupFieldView> optionalFields = new ArrayList<SignupFieldView>();
    private ViewGroup tocLayout;
    /**
     * The request in flight; it is canceled before a new submit and cleared by either callback.
     */
    private ServiceTask pendingTask;
    ProgressDialog progressDialog;
    /**
     * Decoded or cropped picture; when non-null, its PNG bytes are uploaded after the account is
     * created.
     */
    private Bitmap avatarBitmap;
    /** The picture shown before the current pick; a crop that yields none puts it back. */
    private Bitmap shownBitmap;
    /**
     * True while imagePath points at the rotated temp file, which tells deleteRotatedImage it may
     * remove that file.
     */
    private boolean hasRotatedImage = false;
    /**
     * Field row whose scanner was launched; ScannerClickListener sets it and the scanner result
     * branch reads it.
     */
    SignupFieldHolder pendingField;

    /**
     * Registered as the data listener only while an account request runs with social loyalty
     * enabled.
     */
    private AppStateListener stateListener = new AppStateListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        // Resizes the window for the soft keyboard so lower fields stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        rootView = inflater.inflate(LayoutIds.create_account_container, container, false);
        ViewGroup fieldsContainer = (ViewGroup) rootView.findViewById(ViewIds.account_fields_container);

        // The root consumes every touch and has a no-op click listener, so taps on empty form
        // areas stop here instead of reaching views beneath.
        rootView.setOnTouchListener(new TouchConsumer(this));
        rootView.setOnClickListener(new NoOpClickListener2(this));

        setupTitleBar(rootView.findViewById(ViewIds.unify_title_bar));

        tocLayout = (ViewGroup) rootView.findViewById(ViewIds.toc_pp_layout);
        // This runs before buildFormFields, which may replace tocLayout's children with the
        // acceptance checkbox field.
        linkifyTerms(tocLayout);

        buildFormFields(inflater, fieldsContainer);

        rootView.findViewById(ViewIds.next_btn).setOnClickListener(this);
        // The button stays disabled until validateFields finds every required field valid.
        rootView.findViewById(ViewIds.next_btn).setEnabled(false);
        return rootView;
    }

    private void buildFormFields(LayoutInflater inflater, ViewGroup container) {
        List<SignupField> fieldDefinitions;

        // Arguments must be set, since getArguments() is used without a null check; has_loyalty
        // picks the existing-user list and defaults to the new-user list.
        if (getArguments().getBoolean("has_loyalty", false)) {
            fieldDefinitions = AppStateManager.getInstance().getAccountFields().getExistingUserFields();
        } else {
            fieldDefinitions = AppStateManager.getInstance().getAccountFields().getNewUserFields();
        }


        SignupFieldHolder imagePicker = null;
        SignupFieldView view;

        Bundle args = getArguments();

        // A non-empty fb_token argument shows the hint section and skips the picture picker
        // entirely.
        if (StringUtils.isNotEmpty(args.getString("fb_token"))) {
            View placeHolder = inflater.inflate(LayoutIds.create_account_text_section, container, false);
            String description = StringUtils.getString(StringIds.create_account_via_fb_hint);
            TextView label = (TextView) placeHolder.findViewById(ViewIds.create_account_hint_label);
            label.setText(description);
            container.addView(placeHolder);
        } else if (fieldDefinitions.size() > 1) {
            for (int i = 0; i < fieldDefinitions.size(); i++) {
                SignupField fieldDefinition = fieldDefinitions.get(i);
                if (fieldDefinition.getType() == SignupFieldType.Image) {
                    View section = inflater.inflate(LayoutIds.create_account_name_section, container, false);
                    imagePicker = new SignupFieldHolder();
                    imagePicker.field = fieldDefinitions.get(i);
                    imagePicker.view = section.findViewById(ViewIds.user_image);
                    imagePicker.view.setOnClickListener(new ImagePickerClickListener(this));
                    ((LoaderImageView) imagePicker.view).setDefaultImageResource(DrawableResources.icon_avatar);
                    ((LoaderImageView) imagePicker.view).setImage("", 0);
                    ((LoaderImageView) imagePicker.view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    container.addView(section);
                    break;
                }
            }
        }

        // Each definition type maps to its own field layout; Image and any type not listed yield
        // null and add no field here.
        for (int i = 0; i < fieldDefinitions.size(); i++) {
            SignupField fieldDefinition = fieldDefinitions.get(i);

            switch (fieldDefinition.getType()) {
                case String:
                case ZipCode:
                case Phone:
                case Password:
                case Numeric:
                case Empty:
                case Email: {
                    view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_text_field, container, false);
                    break;
                }
                case UserAcceptanceCheckBox: {
                    view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_check_box_text_field, container, false);
                    break;
                }
                case DatePicker: {
                    view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_datepicker_field, container, false);
                    break;
                }
                case Picker: {
                    view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_picker_field, container, false);
                    break;
                }
                case FavoriteShop: {
                    view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_locator_field, container, false);
                    break;
                }
                case NumericWithScanner: {
                    // The scanner listener gets the field row itself, so the scanned result can
                    // later be written into this row's input.
                    View v = (View) (view = (SignupFieldView) inflater.inflate(LayoutIds.create_account_scanner_field, container, false));
                    v.findViewById(ViewIds.scanner_button).setOnClickListener(new ScannerClickListener(this, v, fieldDefinition));
                    break;
                }
                default:
                    view = null;
                    break;
            }

            if (view != null) {
                // The argument stored under the field's id, if any, prefills the field.
                String value = (args == null) ? null : args.getString(fieldDefinition.getId());
                view.setupField(fieldDefinition, value, this, false);
                // The acceptance checkbox replaces tocLayout's contents and is always required;
                // with several such definitions only the last stays in tocLayout, but each one is
                // validated.
                if (fieldDefinition.getType() == SignupFieldType.UserAcceptanceCheckBox) {
                    tocLayout.removeAllViews();
                    tocLayout.addView((View) view);
                    requiredFields.add(view);
                } else {
                    // Prefilled fields other than e-mail are submitted without being shown
                    if (!StringUtils.isEmpty(value) && fieldDefinition.getType() != SignupFieldType.Email) {
                        optionalFields.add(view);
                    } else {
                        // Empty fields, and e-mail fields even when prefilled, are shown and must
                        // validate.
                        container.addView((View) view);
                        requiredFields.add(view);
                    }
                }
            }
        }
    }

    private void setupTitleBar(View titleBarView) {
        TitleBar titleBar = new TitleBar(titleBarView);
        titleBar.setTitle(StringUtils.getString(StringIds.sign_up));
        titleBar.setBackClickListener(new TitleBarBackListener(this));
    }

    /**
     * Calls validate on every required field, with none skipped after a failure because validate
     * runs before the && test. It enables next_btn only if all pass and returns that result; an
     * empty list counts as valid.
     */
    private boolean validateFields(boolean showMessage) {
        boolean areRequiredFieldsValid = true;

        for (SignupFieldView view : requiredFields) {
            areRequiredFieldsValid = view.validate(showMessage) && areRequiredFieldsValid;
        }

        if (areRequiredFieldsValid) {
            rootView.findViewById(ViewIds.next_btn).setEnabled(true);
        } else {
            rootView.findViewById(ViewIds.next_btn).setEnabled(false);
        }

        return areRequiredFieldsValid;
    }

    /**
     * The chooser lists camera at index 0 and gallery at index 1 with nothing preselected;
     * ImageSourceChoiceListener handles the choice.
     */
    final void showImageSourceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(StringIds.use_picture_from);
        CharSequence[] items = {StringUtils.getString(StringIds.camera), StringUtils.getString(StringIds.gallery)};
        dialog.setSingleChoiceItems(items, -1, new ImageSourceChoiceListener(this));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Takes a file URI's path as is, otherwise resolves the path through the MediaStore DATA
     * column; decodes a downsampled bitmap, and applies EXIF rotation. A rotated image is saved as a temp JPEG, and imagePath and imageUri
     * are pointed at it. An empty path returns early and leaves avatarBitmap unchanged.
     */
    private void loadSelectedImage(Uri selectedImage) {
        // Target for the shorter edge of the downsampled decode.
        int sizeLimit = 200;

        if ("file".equals(selectedImage.getScheme())) {
            imagePath = selectedImage.getPath();
        } else {
            imagePath = StorageUtils.queryImagePath(getActivity().getContentResolver(), selectedImage);
        }
        if(imagePath == null || StringUtils.isEmpty(imagePath)) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);

        // Sample size is the shorter edge divided by 200. A 3000x4000 photo gives 15, which the
        // decoder rounds down to 8. A 150x100 photo gives 0, clamped to 1. A failed bounds decode
        // reports -1 and also ends at 1.
        int size = Math.min(options.outHeight, options.outWidth);

        int sampleSize = (size / sizeLimit);
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        BitmapMemoryCache.configureOptions(options);

        avatarBitmap = BitmapFactory.decodeFile(imagePath, options);

        // EXIF is read from imagePath while it still names the original file; the path moves to
        // the rotated copy only afterwards.
        int rotationAmount = readExifRotation();

        if (rotationAmount != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(rotationAmount);

            Bitmap tempOrig = avatarBitmap;

            // Rotating by 90 or 270 degrees swaps the bitmap's width and height.
            avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight(), matrix, true);

            // createBitmap can hand back its source unchanged, so the original is recycled only
            // when a new bitmap was made.
            if (avatarBitmap != tempOrig) {
                BitmapUtils.recycleBitmap(tempOrig);
            }

            File file = new File(StorageUtils.getTempDir(), "rotated_profile_image.jpg");

            // Removing an old copy first means a leftover from an earlier pick cannot make the
            // exists() check below pass when the stream fails to open.
            if (file.exists()) {
                file.delete();
            }

            // A failed save is only logged; if no file was written, imagePath stays on the
            // original file.
            try {
                FileOutputStream out = new FileOutputStream(file);
                avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file.exists()) {
                imageUri = Uri.fromFile(file);
                imagePath = file.getPath();
                hasRotatedImage = true;
            }
        }

    }

    /**
     * Turns the terms-of-use and privacy-policy phrases in the toc_pp text into URLSpans pointing
     * at the URLs from AppStateManager; a phrase not found in the text gets no span.
     */
    private void linkifyTerms(View tocLayout) {
        if (tocLayout == null) {
            return;
        }

        TextView textView = (TextView) tocLayout.findViewById(ViewIds.toc_pp);

        if (textView != null) {
            String text = textView.getText().toString();
            if (!StringUtils.isEmpty(text)) {
                textView.setLinksClickable(true);
                String termsOfUse = StringUtils.getString(StringIds.terms_of_use);
                String privacyPolicy = StringUtils.getString(StringIds.privacy_policy);
                Linkify.addLinks(textView, Pattern.compile(termsOfUse), "");
                Linkify.addLinks(textView, Pattern.compile(privacyPolicy), "");
                // Adding and then subtracting the phrase length leaves each index equal to
                // indexOf, so a missing phrase stays at -1 and is skipped below; for example, a
                // phrase found at 10 with length 12 is spanned over 10 to 22.
                int toIndex = text.indexOf(termsOfUse) + termsOfUse.length();
                int ppIndex = text.indexOf(privacyPolicy) + privacyPolicy.length();
                toIndex -= termsOfUse.length();
                ppIndex -= privacyPolicy.length();

                Spannable spannable = new SpannableString(text);
                URLSpan toSpan = new URLSpan(AppStateManager.getInstance().getTermsOfUseUrl());
                URLSpan ppSpan = new URLSpan(AppStateManager.getInstance().getPrivacyPolicyUrl());
                int priority = 256;
                if (toIndex >= 0) {
                    spannable.setSpan(toSpan, toIndex, toIndex + termsOfUse.length(), priority);
                }
                if (ppIndex >= 0) {
                    spannable.setSpan(ppSpan, ppIndex, ppIndex + privacyPolicy.length(), priority);
                }

                textView.setText(spannable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the offline indicator every time the fragment resumes.
        View offlineIndicator = (rootView != null) ? rootView.findViewById(ViewIds.offline_indicator) : null;
        if (offlineIndicator != null) {
            offlineIndicator.setVisibility(AppStateManager.getInstance().isNetworkConnected() ? View.GONE : View.VISIBLE);
        }

        // A signed-in, non-anonymous user has nothing to sign up for, so the fragment leaves by
        // popping the back stack.
        UserInfo user = AppStateManager.getInstance().getUserInfo();
        if (user != null && !user.isAnonymous()) {
            FragmentUtils.popBackStack(getActivity());
        }
    }

    /**
     * Maps the EXIF orientation of imagePath to 90, 180 or 270 degrees. Normal, mirrored or
     * transposed orientations, a missing tag, an empty path or an unreadable file all give 0.
     */
    private int readExifRotation() {
        int rotationAmount = 0;

        if (!StringUtils.isEmpty(imagePath)) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(imagePath);
                int rotationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                if (rotationParam == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationAmount = 90;
                } else if (rotationParam == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationAmount = 180;
                } else if (rotationParam == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationAmount = 270;
                }
            } catch (IOException e) {
                // Just skip rotation and use the original file.
            }

        }
        return rotationAmount;
    }

    /**
     * Deletes the temp file only when imagePath points at the rotated copy, then clears the flag
     * so a second call does nothing; imagePath itself is left as it is.
     */
    private void deleteRotatedImage() {
        if (hasRotatedImage) {
            File temp = new File(imagePath);
            if (temp != null && temp.exists()) {
                temp.delete();
            }
            hasRotatedImage = false;
        }
    }

    /**
     * Collects every value by definition id, required fields first and optional ones after, so an
     * optional field with the same id overwrites the required value in the map.
     */
    private void submitAccount() {
        // Only one request runs at a time, so a pending one is canceled first.
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }

        // With social loyalty enabled, stateListener receives data during the request; both
        // callbacks clear it again.
        if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
            AppStateManager.getInstance().setDataListener(stateListener);
        }

        AccountCreateRequest request = ServiceFactory.getInstance().createAccountCreateRequest();
        request.setListener(this);
        Map<String, String> params = new HashMap<String, String>();

        for (SignupFieldView view : requiredFields) {
            params.put(view.getDefinition().getId(), view.getValue());
        }
        for (SignupFieldView view : optionalFields) {
            params.put(view.getDefinition().getId(), view.getValue());
        }

        Bundle args = getArguments();
        if (args != null) {
            String fbToken = args.getString("fb_token");
            if (StringUtils.isNotEmpty(fbToken)) {
                request.setFbToken(fbToken);
            }
        }
        request.setExtraParams(params);
        pendingTask = request;
        request.start();
        hideKeyboard();
    }

    /**
     * Posts SignupCompletionTask to the UI thread; when the fragment has no activity, nothing
     * happens.
     */
    private void finishSignup() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SignupCompletionTask(this));
        }
    }

    /**
     * Reuses the dialog from an earlier submit and shows it again if hidden; the first call
     * creates it as indeterminate and not cancelable.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = ProgressDialog.show(getActivity(), "", StringUtils.getString(StringIds.creating_account), true, false);
        }
    }

    /**
     * Returns null when no activity handles the crop action. Otherwise it targets the first match
     * explicitly and asks for a square 320 by 320 result with return-data set, matching the data
     * extra that the crop branch of onActivityResult reads.
     */
    public Intent createCropIntent(Uri selectedImage) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            return null;
        } else {
            intent.setData(selectedImage);

            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            ResolveInfo res = list.get(0);

            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
        }
        return intent;
    }

    /**
     * Does nothing when no view has focus, since the focused view supplies the window token.
     */
    protected void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && getActivity().getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestError(ServiceTask serviceTask, final Exception e) {
        pendingTask = null;

        if (serviceTask instanceof AccountCreateRequest) {
            if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
                AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
            }

            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new SignupErrorTask(this, e));
            }
        } else if (serviceTask instanceof ProfilePictureUploadService) {
            Log.e("UploadPicture", e.getMessage(), e);
            pendingTask = null;
            finishSignup();
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object o) {
        pendingTask = null;

        if (serviceTask instanceof AccountCreateRequest) {
            if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
                AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
            }
            if (imagePath == null && avatarBitmap == null) {
                finishSignup();
            } else {
                ProfilePictureUploadService request = ServiceFactory.getInstance().createProfilePictureUploadService();
                // The path may be null when a crop was abandoned and the earlier picture restored;
                // the PNG bytes of avatarBitmap are added whenever it is set.
                request.setPhotoPath(imagePath);
                if (avatarBitmap != null) {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    request.setPhotoBytes(stream.toByteArray());
                }
                request.setListener(this);
                request.start();
            }
        } else if (serviceTask instanceof ProfilePictureUploadService) {
            finishSignup();
        }
    }

    @Override
    public void onFieldChanged(SignupFieldView field) {
        validateFields(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == requestCodeScanner) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful scan carries the code under the res extra; it is written into the
                // input_item of the row saved in pendingField.
                Bundle extras = data.getExtras();
                String scannedCode = (String) extras.get("res");
                if (StringUtils.isNotEmpty(scannedCode)) {
                    EditText textField = (EditText) pendingField.view.findViewById(ViewIds.input_item);
                    if (textField != null) {
                        textField.setText(scannedCode);
                    }
                }
            }
        } else if (requestCode == requestCodeCamera) {
            // Only a cancel clears imageUri here; otherwise the imageUri already held is kept and
            // processed below.
            if (resultCode == Activity.RESULT_CANCELED) {
                imageUri = null;

            }
        } else if (requestCode == requestCodeGallery) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns the picked picture as the result data URI.
                imageUri = data.getData();
            }
        } else if (requestCode == requestCodeCrop) {
            // data can be null for a canceled crop, so extras are read only when present.
            Bundle extras = null;

            if (data != null) {
                extras = data.getExtras();
            }
            if (resultCode == Activity.RESULT_OK && extras != null) {
                avatarBitmap = extras.getParcelable("data");
                LoaderImageView imageView = (LoaderImageView) rootView.findViewById(ViewIds.user_image);
                if (imageView != null && avatarBitmap != null) {
                    imageView.setImageBitmap(avatarBitmap);
                }
            } else {
                // A failed or empty crop clears the new picture; the block below then restores the
                // one shown before.
                avatarBitmap = null;
            }
            // Clearing imageUri keeps the load-and-crop step below from running again for this
            // result.
            imageUri = null;
            // The rotated temp copy, if any, is deleted now that cropping has ended; imagePath
            // still names it unless reset below.
            deleteRotatedImage();
            if (avatarBitmap == null) {
                // No cropped picture: the one shown before (if any) stays the one sent.
                avatarBitmap = shownBitmap;
                // Clearing the path keeps the abandoned pick's file out of the upload.
                imagePath = null;
            }
        }

        // For example, a gallery pick sets imageUri, so the current avatarBitmap is saved to
        // shownBitmap, the new file is decoded and the crop activity is launched; its result comes
        // back through the crop branch above.
        if (imageUri != null) {
            shownBitmap = avatarBitmap;
            loadSelectedImage(imageUri);
            Intent cropIntent = createCropIntent(imageUri);
            if (cropIntent != null) {
                startActivityForResult(cropIntent, requestCodeCrop);
            } else {
                // Without a crop activity, the decoded picture is shown as it is and kept for
                // upload.
                LoaderImageView imageView = (LoaderImageView) rootView.findViewById(ViewIds.user_image);
                if (imageView != null && avatarBitmap != null) {
                    imageView.setImageBitmap(avatarBitmap);
                }
                imageUri = null;
                deleteRotatedImage();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.next_btn) {
            if (!validateFields(true)) {
                Toast.makeText(getActivity(), StringIds.form_validation_error, Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog();
                submitAccount();
            }
        }
    }
}
