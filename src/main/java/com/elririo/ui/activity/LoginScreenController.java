/*
 * Drives the login front screen. bind loads the splash image, wires the buttons and starts an
 * app-info request; show and hide toggle the form views as loading ends and starts. The view
 * fields are filled only in bind, so before that show and hide change nothing. runLoader keeps at
 * most one session request on the host activity by cancelling any earlier one. reset starts a
 * fresh login through LoginManager with the activity given to bind.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.elririo.auth.LoginManager;
import com.elririo.services.ServiceFactory;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.SplashScreenHelper;

class LoginScreenController implements LoginViewCallbacks
{
	/**
	 * These view fields stay null until bind looks them up, which is why show and hide check each
	 * one.
	 */
	private View loginButton;
	View brandLayout;
	private View forgotPasswordView;
	View loginAsGuestView, facebookLoginView, signUpView;
	/**
	 * activity is the one passed to bind and stays null before it; hostActivity, set at
	 * construction, is used for view lookups and requests.
	 */
	LoginActivity activity;
	final LoginActivity hostActivity;
	
	LoginScreenController(final LoginActivity activity)
	{
		hostActivity = activity;
	}
	
	/**
	 * Cancels and drops any earlier request, so only the newest one reports to a
	 * LoginRequestListener that wraps the given handler; progress is shown before the request
	 * starts.
	 */
	void runLoader(final LoginStateHandler handler)
	{
		if (hostActivity.sessionRequest != null)
		{
			hostActivity.sessionRequest.cancel();
			hostActivity.sessionRequest = null;
		}

		hostActivity.sessionRequest = ServiceFactory.getInstance().createAppInfoRequest();
		hostActivity.showProgress();
		hostActivity.sessionRequest.setListener(new LoginRequestListener(this, handler));
		hostActivity.sessionRequest.start();
	}
	
	/**
	 * The forgot-password view is not toggled here or in hide, so it stays visible through
	 * loading.
	 */
	@Override
	public void show()
	{
		if(loginAsGuestView != null)
		{
			loginAsGuestView.setVisibility(View.VISIBLE);
		}

		if(loginButton != null)
		{
			loginButton.setVisibility(View.VISIBLE);
		}

		if(signUpView != null)
		{
			signUpView.setVisibility(View.VISIBLE);
		}

		if(facebookLoginView != null)
		{
			facebookLoginView.setVisibility(View.VISIBLE);
		}

		if(brandLayout != null)
		{
			brandLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bind(final LoginActivity activity)
	{
		this.activity = activity;

		// The splash bytes come from SplashScreenHelper using the application context; null means
		// no image is stored.
		Context context = activity.getBaseContext().getApplicationContext();
		byte[] ba = SplashScreenHelper.getInstance(context).getCurrentImage();
		activity.setContentView(LayoutIds.login_front_screen);

		View rootView = activity.findViewById(android.R.id.content);
		ImageView splashImage = (ImageView) rootView.findViewById(ViewIds.splash_image);

		// imageSet stays false when there are no bytes, decoding returns null, the layout has no
		// splash ImageView, or decoding throws; the blank splash drawable is then used instead.
		boolean imageSet = false;

		if(ba != null)
		{
			try
			{
				Bitmap splashScreenImage = BitmapFactory.decodeByteArray(ba, 0, ba.length);

				if(splashScreenImage != null && splashImage != null)
				{
					splashImage.setImageBitmap(splashScreenImage);
					// The bitmap being shown is also handed to BlurBackgroundTask, for both the
					// stored image and the blank one.
					BlurBackgroundTask blurTask = new BlurBackgroundTask(this);
					blurTask.execute(splashScreenImage);
					imageSet = true;
				}
			}
			catch(Throwable ignored)
			{
				//Bad image. Use default.
			}
		}

		if(!imageSet)
		{
			if(splashImage != null)
			{
				// The blank drawable is cast to BitmapDrawable so the same blur step gets a
				// bitmap.
				Bitmap blankScreenBitmap = ((BitmapDrawable) hostActivity.getResources().getDrawable(DrawableResources.splash_screen_blank)).getBitmap();
				splashImage.setImageBitmap(blankScreenBitmap);
				BlurBackgroundTask blurTask = new BlurBackgroundTask(this);
				blurTask.execute(blankScreenBitmap);
			}
		}

		// A single LoginClickListener handles all five clickable views.
		LoginClickListener loginClickListener = new LoginClickListener(this);

		loginAsGuestView = hostActivity.findViewById(ViewIds.login_as_guest);
		signUpView = hostActivity.findViewById(ViewIds.sign_up);
		facebookLoginView = hostActivity.findViewById(ViewIds.login_with_facebook);
		loginButton = hostActivity.findViewById(ViewIds.login_button);
		forgotPasswordView = hostActivity.findViewById(ViewIds.forgot_password);
		brandLayout = hostActivity.findViewById(ViewIds.brand_layout);

		// These calls require every one of the five views to exist in the login_front_screen
		// layout; brandLayout gets no listener and is only shown or hidden.
		loginAsGuestView.setOnClickListener(loginClickListener);
		signUpView.setOnClickListener(loginClickListener);
		facebookLoginView.setOnClickListener(loginClickListener);
		loginButton.setOnClickListener(loginClickListener);
		forgotPasswordView.setOnClickListener(loginClickListener);

		// Loading starts only after the views are wired, with AccountTypeCallback as the handler.
		runLoader(new AccountTypeCallback(this, activity));
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
	 */
	@Override
	public void hide()
	{
		if(loginAsGuestView != null)
		{
			loginAsGuestView.setVisibility(View.INVISIBLE);
		}

		if(loginButton != null)
		{
			loginButton.setVisibility(View.INVISIBLE);
		}

		if(signUpView != null)
		{
			signUpView.setVisibility(View.INVISIBLE);
		}

		if(facebookLoginView != null)
		{
			facebookLoginView.setVisibility(View.INVISIBLE);
		}

		if(brandLayout != null)
		{
			brandLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Finishing a load always brings the form back.
	 */
	@Override
	public void onLoaded()
	{
		show();
	}

	@Override
	public void onUnloaded()
	{
		// Loading hides the form; a login that ends with nothing loading (a cancelled Facebook
		// login) brings it back.
		if (hostActivity.isBusy)
		{
			hide();
		}
		else
		{
			show();
		}
	}

	@Override
	public void reset()
	{
		// Relies on activity having been set by bind, since it is null before then.
		LoginManager.getInstance().login(activity, activity, false, true, false, true);
	}
}
