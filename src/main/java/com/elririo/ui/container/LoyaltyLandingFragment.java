/*
 * Shows the loyalty-card creation screen and submits a membership request built from its fields.
 * onCreateView reads display strings, which fragment arguments may override, and sets up the title
 * bar. It then either shows an empty message or, when AppStateManager allows card creation, builds
 * the form in setupViews with the user's photo, name, card image, legal text and one input view
 * per new-user field required for loyalty. Every field change revalidates the fields to toggle the
 * submit button. Service callbacks run on the UI thread as ServiceErrorRunnable or
 * ServiceSuccessRunnable, which hide the loader and clear the finished request field.
 */
package com.elririo.ui.container;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.SignupField;
import com.elririo.model.SignupFieldType;
import com.elririo.model.UserInfo;
import com.elririo.services.MembershipRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.BorderLoaderImageView;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.SignupFieldListener;
import com.elririo.ui.view.SignupFieldView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LoyaltyLandingFragment extends Fragment implements View.OnClickListener,
    ServiceListener, SignupFieldListener {

  /**
   * Current membership submission. Each submit cancels and replaces it, and the result runnables
   * set it back to null.
   */
  protected MembershipRequest membershipRequest;
  /**
   * Current customer lookup started by the refresh button. As with membershipRequest, a new lookup
   * cancels the running one, and the result runnables null it.
   */
  UserInfoService userInfoService;
  /**
   * Title bar wrapper created in setupTitleBar. Its loading indicator is shown while a request
   * runs and hidden by the result runnables, so it must exist before any request starts.
   */
  TitleBar loader;
  /**
   * Signed-in user's info, read from AppStateManager only in setupViews. It stays null when card
   * creation is not allowed, which ServiceSuccessRunnable checks before reading the member id.
   */
  UserInfo userInfo;

  private String titleText;
  private String emptyText;
  private String createLoyaltyCardText;
  private View submitButton;
  private ViewGroup fieldContainer;
  private TextView tocTextView;

  /**
   * The same value is passed when loading the remote card image and when adding a border to the
   * bundled fallback bitmap.
   */
  private final int imageRadius = 10;
  private final int borderWidth = 4;

  /**
   * Input views in creation order. Validation, submit enabling and the request parameters all
   * iterate this list, and it stays empty when setupViews is skipped.
   */
  private List<SignupFieldView> fieldViews = new ArrayList<SignupFieldView>();

  public LoyaltyLandingFragment() {

  }

  /**
   * Fills the form inside the inflated layout and runs only from onCreateView when card creation
   * is allowed. Field views are inflated with attachToRoot false and then added explicitly, either
   * to the terms holder (acceptance check boxes) or to fieldContainer (all other required fields).
   * Definitions not required for loyalty get no view at all.
   */
  @SuppressWarnings("deprecation")
  private void setupViews(final ViewGroup container, final LayoutInflater inflater) {
    userInfo = AppStateManager.getInstance().getUserInfo();
    LoaderImageView userImage =
        (LoaderImageView) container.findViewById(com.elririo.ui.ViewIds.user_image);
    fieldContainer =
        (ViewGroup) container.findViewById(com.elririo.ui.ViewIds.membership_creation_field);
    userImage.setDefaultImageResource(com.elririo.ui.DrawableResources.icon_avatar);
    userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    userImage.setImage(userInfo.getPhotoUrl(), 0);

    BorderLoaderImageView imageView =
        (BorderLoaderImageView) container.findViewById(com.elririo.ui.ViewIds.loyalty_image);
    // Sizes the card image to the screen width minus the padding on both sides, keeping a 275:175
    // width-to-height ratio.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    DisplayMetrics metrics = new DisplayMetrics();
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // For a 1080 px wide display and a 20.5 px padding dimension, the cast truncates 41.0 to 41,
    // giving a width of 1039 px.
    lp.width =
        metrics.widthPixels
            - (int) (2 * this.getActivity().getResources().getDimension(
                com.elririo.ui.DimensionResources.loyalty_image_horizontal_padding));
    // Multiplying before dividing keeps integer precision. A width of 1039 px gives 175 * 1039 /
    // 275 = 181825 / 275, truncated to 661 px.
    lp.height = 175 * lp.width / 275;
    imageView.setLayoutParams(lp);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setBorderRatio(0);
    imageView.setBorderColor(getResources().getColor(com.elririo.ui.ColorResources.grey_4));
    imageView.setDefaultImageResource(com.elririo.ui.DrawableResources.image_loyalty);
    // With a background image URL the remote image is loaded. Otherwise any pending load is
    // cancelled before the bundled bitmap, with a grey border added, is set directly.
    if (StringUtils.isNotEmpty(userInfo.getBgImage())) {
      imageView.setImage(userInfo.getBgImage(), imageRadius);
    } else {
      imageView.cancelLoad();
      imageView.setImageBitmap(BitmapUtils.addBorder(
          ((BitmapDrawable) getResources().getDrawable(DrawableResources.image_loyalty))
              .getBitmap(), getResources().getColor(com.elririo.ui.ColorResources.grey_4),
          borderWidth, imageRadius));
    }

    TextView textView = (TextView) container.findViewById(com.elririo.ui.ViewIds.user_name);
    textView.setText(userInfo.getFullName());

    tocTextView = (TextView) container.findViewById(com.elririo.ui.ViewIds.default_toc_pp);
    // Linking happens before the field loop, and that loop may then hide this text when a required
    // acceptance check box takes its place.
    linkLegalTexts(tocTextView);
    for (SignupField definition : AppStateManager.getInstance().getAccountFields().getNewUserFields()) {
      SignupFieldView fieldView;
      // A required acceptance check box replaces the static terms text. The text view is hidden,
      // and the check box goes into the condition holder rather than the field container.
      if (definition.getType() == SignupFieldType.UserAcceptanceCheckBox
          && definition.isRequiredForLoyalty()) {
        fieldView =
            (SignupFieldView) inflater.inflate(
                com.elririo.ui.LayoutIds.create_account_check_box_text_field,
                container, false);
        tocTextView.setVisibility(View.GONE);
        fieldView.setupField(definition, "", this, false);
        ViewGroup termsTextHolder =
            (ViewGroup) container
                .findViewById(ViewIds.condition_layout_container);
        termsTextHolder.addView((View) fieldView);
        fieldViews.add(fieldView);
      } else if (definition.isRequiredForLoyalty()) {
        fieldView =
            (SignupFieldView) inflater.inflate(
                com.elririo.ui.LayoutIds.create_account_text_field,
                container, false);
        // The uid field is prefilled with the user's email; every other field is prefilled from
        // the basic info entry with the same id.
        if ("uid".equalsIgnoreCase(definition.getId())) {
          fieldView.setupField(definition, userInfo.getBasicInfo("email"), this, false);
        } else {
          fieldView.setupField(definition, userInfo.getBasicInfo(definition.getId()), this, false);
        }
        fieldContainer.addView((View) fieldView);
        fieldViews.add(fieldView);
      }

    }
    TextView textView2 =
        (TextView) container.findViewById(com.elririo.ui.ViewIds.create_loyalty_card_first);
    textView2.setText(createLoyaltyCardText);

    submitButton = container.findViewById(com.elririo.ui.ViewIds.submit_button);
    submitButton.setOnClickListener(this);

    // Computes the initial state from the prefilled values. With no field views the result is
    // true, so the button starts enabled.
    submitButton.setEnabled(updateSubmitEnabled(false));
  }

  /**
   * Turns the first occurrence of the terms-of-use and privacy-policy phrases into links to the
   * URLs held by AppStateManager. The phrases are compiled as regular expressions, so regex
   * metacharacters in the localized strings are interpreted. A phrase that does not occur gives
   * index -1 and gets no span. A null view or empty text leaves the view untouched.
   */
  private void linkLegalTexts(TextView tocTextView) {
    if (tocTextView != null) {
      String fullTos = tocTextView.getText().toString();
      if (!StringUtils.isEmpty(fullTos)) {
        tocTextView.setLinksClickable(true);
        String termsOfUse =
            StringUtils.getString(com.elririo.ui.StringIds.terms_of_use);
        String privacyPolicy =
            StringUtils.getString(com.elririo.ui.StringIds.privacy_policy);

        Pattern termsOfUsePattern = Pattern.compile(termsOfUse);
        Linkify.addLinks(tocTextView, termsOfUsePattern, "");
        Pattern privacyPolicyPattern = Pattern.compile(privacyPolicy);
        Linkify.addLinks(tocTextView, privacyPolicyPattern, "");

        int termsofUseIndex = fullTos.indexOf(termsOfUse);
        int privacyPolicyIndex = fullTos.indexOf(privacyPolicy);

        int termsofUseIndexEnding = termsofUseIndex + termsOfUse.length();
        int privacyPolicyIndexEnding = privacyPolicyIndex + privacyPolicy.length();
        // The final spans are built on a fresh SpannableString of the plain text, which then
        // replaces the view's text.
        Spannable sText = new SpannableString(fullTos);
        URLSpan termsOfUseLink = new URLSpan(AppStateManager.getInstance().getTermsOfUseUrl());
        URLSpan privacyLink = new URLSpan(AppStateManager.getInstance().getPrivacyPolicyUrl());
        if (termsofUseIndex >= 0) {
          sText.setSpan(termsOfUseLink, termsofUseIndex, termsofUseIndexEnding, 256);
        }
        if (privacyPolicyIndex >= 0) {
          sText.setSpan(privacyLink, privacyPolicyIndex, privacyPolicyIndexEnding, 256);
        }
        tocTextView.setText(sText);
      }
    }
  }

  /**
   * Must run before any request starts, because startCustomerLookup, submitLink and the result
   * runnables all use loader. Back goes through BackNavigationListener, and the right button
   * starts a customer lookup through RefreshClickListener.
   */
  protected void setupTitleBar(final View titleBar, final String title) {
    loader = new TitleBar(titleBar);
    loader.setStyle(3);
    loader.setTitle(title);
    loader.setBackClickListener(new BackNavigationListener(this));
    loader.showRightButton(getActivity(), getString(com.elririo.ui.StringIds.refresh),
        DrawableResources.refresh, new RefreshClickListener(this),
        3, false);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    View view = inflater.inflate(com.elririo.ui.LayoutIds.link_loyalty_landing_layout, container, false);
    if (view == null) {
      return null;
    }
    titleText = StringUtils.getString(com.elririo.ui.StringIds.app_name);
    emptyText = StringUtils.getString(com.elririo.ui.StringIds.loyalty_card_empty_text);
    createLoyaltyCardText =
        StringUtils.getString(com.elririo.ui.StringIds.create_loyalty_card);

    // Arguments override only the keys they contain. A key present with a null value yields null
    // text rather than the default.
    Bundle args = getArguments();
    if (args != null) {
      titleText = args.containsKey("Title") ? args.getString("Title") : titleText;
      emptyText =
          args.containsKey("EmptyText") ? args.getString("EmptyText") : emptyText;
      createLoyaltyCardText =
          args.containsKey("CreateLoyaltyCardFirst") ? args
              .getString("CreateLoyaltyCardFirst") : createLoyaltyCardText;
    }

    setupTitleBar(view.findViewById(com.elririo.ui.ViewIds.unify_title_bar), titleText);
    TextView textView = (TextView) view.findViewById(com.elririo.ui.ViewIds.empty_text);

    // When creation is not allowed, setupViews is skipped, so submitButton, fieldContainer and
    // userInfo stay null.
    if (!AppStateManager.getInstance().canCreateLoyaltyCard()) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(emptyText);
    } else {
      textView.setVisibility(View.GONE);
      setupViews((ViewGroup) view, inflater);
    }
    return view;
  }

  /**
   * Validates fields in list order and stops at the first failure, so later fields are not
   * validated on that pass. It sets the button's enabled state itself and returns the same value;
   * an empty list yields true. submitButton must already be set.
   */
  private boolean updateSubmitEnabled(boolean forceUpdate) {
    boolean result = true;
    for (SignupFieldView fieldView : fieldViews) {
      if (!fieldView.validate(forceUpdate)) {
        result = false;
        break;
      }
    }

    if (result) {
      submitButton.setEnabled(true);
    } else {
      submitButton.setEnabled(false);
    }

    return result;
  }

  /**
   * Package-private so RefreshClickListener can call it. Any lookup still running is cancelled
   * first, so userInfoService holds at most one lookup.
   */
  final void startCustomerLookup() {
    loader.showLoading();
    if (userInfoService != null) {
      userInfoService.cancel();
    }
    userInfoService = ServiceFactory.getInstance().createUserInfoService();
    userInfoService.setListener(this);
    userInfoService.start();
  }

  /**
   * Replaces any running submission, then sends one parameter per field view, keyed by its
   * definition id. For duplicate ids the later field's value wins, because HashMap.put overwrites.
   * The account email is added only when no field has the id email. A form whose uid field holds
   * the email therefore still sends an email entry from AppStateManager.
   */
  protected void submitLink() {
    if (membershipRequest != null) {
      membershipRequest.cancel();
    }

    membershipRequest = ServiceFactory.getInstance().createMembershipRequest();
    membershipRequest.setRetryable(true);
    membershipRequest.setListener(this);

    Map<String, String> params = new HashMap<String, String>();
    for (SignupFieldView fieldView : fieldViews) {
      params.put(fieldView.getDefinition().getId(), fieldView.getValue());
    }

    if (!params.containsKey("email")) {
      params.put("email", AppStateManager.getInstance().getUserInfo().getEmail());
    }

    membershipRequest.setExtraParams(params);
    membershipRequest.start();
    loader.showLoading();
  }

  @Override
  public void onRequestError(final ServiceTask task, final Exception error) {
    // The runnables touch views, so they cannot run on the callback's thread. If the fragment is
    // no longer attached to an activity, the error is dropped.
    android.app.Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(new ServiceErrorRunnable(this, task, error));
    }
  }

  @Override
  public void onRequestSuccess(final ServiceTask task, final Object result) {
    // The result object is not passed on. The runnable only needs the task to tell the membership
    // request from the user info lookup.
    android.app.Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(new ServiceSuccessRunnable(this, task));
    }
  }

  @Override
  public void onFieldChanged(final SignupFieldView field) {
    // Recomputes the submit state without forcing. The return value is ignored because the method
    // already updates the button.
    updateSubmitEnabled(false);
  }

  @Override
  public void onClick(final View view) {
    // Only the submit button is registered with this listener, in setupViews. The id check keeps
    // clicks from other views from submitting.
    if (view.getId() == com.elririo.ui.ViewIds.submit_button) {
      submitLink();
    }
  }
}
