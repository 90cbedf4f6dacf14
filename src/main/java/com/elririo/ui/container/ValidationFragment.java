/*
 * Two requests can run at once, each in its own field: resendRequest with a progress dialog, and
 * userInfoService with a title-bar spinner. Starting either again cancels the pending one of the
 * same kind. Both callbacks move to the UI thread, where finishRequest tells them apart by type to
 * clear the right field and indicator. onDestroy cancels whatever is still running.
 */
package com.elririo.ui.container;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.services.ResendConfirmationService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

/**
 * In-tab gate for a user whose e-mail is not validated yet: resends the confirmation mail, and its
 * refresh button reloads the user so that, once validated, the hosting {@link FragmentCallback}
 * reruns its gates.
 */
public class ValidationFragment extends Fragment implements ServiceListener {
	public static final String ARG_TITLE = "title";
	/**
	 * TITLE and TITLE_KEY are the same "title" key as ARG_TITLE.
	 */
	public static final String TITLE = ARG_TITLE;
	public static final String TITLE_KEY = ARG_TITLE;
	public static final String ARG_CLOSABLE = "closable";

	ResendConfirmationService resendRequest;
	UserInfoService userInfoService;
	ProgressDialog progressDialog;
	TitleBar titleBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.validate_account_fragment, container, false);
		Bundle args = getArguments();
		String title = StringUtils.getString(StringIds.validate_account);
		boolean closable = false;
		if (args != null) {
			// A title argument, when present, replaces the default string.
			title = args.containsKey(ARG_TITLE) ? args.getString(ARG_TITLE) : title;
			closable = args.getBoolean(ARG_CLOSABLE, false);
		}

		titleBar = new TitleBar(view.findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(title);
		// Only a closable gate gets a back action, and that action finishes the whole activity
		// rather than popping the fragment.
		if (closable) {
			titleBar.setBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		titleBar.showRightButton(getActivity(), getString(StringIds.refresh), DrawableResources.refresh,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refreshUser();
					}
				}, 3, false);

		UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		TextView emailText = (TextView) view.findViewById(ViewIds.email_text);
		// The e-mail comes from the stored user when the view is created; a later refresh does not
		// update this text.
		if (emailText != null && userInfo != null) {
			emailText.setText(userInfo.getEmail());
		}
		view.findViewById(ViewIds.resend_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resendEmail();
			}
		});
		return view;
	}

	void resendEmail() {
		// Shown before the request starts; finishRequest dismisses it when the resend ends,
		// whether it succeeded or failed.
		progressDialog = ProgressDialog.show(getActivity(), "", StringUtils.getString(StringIds.resending_validation_email), true, true);
		// A tap while a resend is pending cancels that one, so only the newest request is tracked.
		if (resendRequest != null) {
			resendRequest.cancel();
		}
		resendRequest = ServiceFactory.getInstance().createResendConfirmationService();
		resendRequest.setListener(this);
		resendRequest.start();
	}

	/** Reloads the user; a validated user lets the host go past this gate. */
	void refreshUser() {
		titleBar.showLoading();
		if (userInfoService != null) {
			userInfoService.cancel();
		}
		userInfoService = ServiceFactory.getInstance().createUserInfoService();
		userInfoService.setListener(this);
		userInfoService.start();
	}

	@Override
	public void onRequestError(final ServiceTask task, final Exception error) {
		// Once the fragment is detached, the outcome is dropped.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finishRequest(task);
				// Only a failed resend is reported to the user; a failed user refresh just stops
				// the spinner.
				if (task instanceof ResendConfirmationService && getActivity() != null) {
					Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onRequestSuccess(final ServiceTask task, Object result) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finishRequest(task);
				// Checked again because the fragment can detach between posting this and running
				// it.
				if (getActivity() == null) {
					return;
				}
				if (task instanceof ResendConfirmationService) {
					Toast.makeText(getActivity(), StringUtils.getString(StringIds.validation_email_resent), Toast.LENGTH_LONG).show();
				} else {
					// Reads the user from AppStateManager rather than from the result object. A
					// missing or unverified user keeps the gate in place; a verified one sends the
					// host the original arguments.
					UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
					if (userInfo != null && userInfo.isVerified() && getActivity() instanceof FragmentCallback) {
						((FragmentCallback) getActivity()).onFragmentReady(ValidationFragment.this, getArguments());
					}
				}
			}
		});
	}

	private void finishRequest(ServiceTask task) {
		// Any task other than a resend is taken to be the user-info request.
		if (task instanceof ResendConfirmationService) {
			resendRequest = null;
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} else {
			userInfoService = null;
			titleBar.hideLoading();
		}
	}

	@Override
	public void onDestroy() {
		if (resendRequest != null) {
			resendRequest.cancel();
		}
		if (userInfoService != null) {
			userInfoService.cancel();
		}
		super.onDestroy();
	}
}
