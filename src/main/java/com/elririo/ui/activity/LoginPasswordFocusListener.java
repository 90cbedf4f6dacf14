/*
 * Swaps the password row's background between the selected and normal drawables as the password
 * field gains or loses focus.
 */
package com.elririo.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.ViewIds;

class LoginPasswordFocusListener implements View.OnFocusChangeListener
{
	final LoginActivity activity;
	
	LoginPasswordFocusListener(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		final int SDK_INT = android.os.Build.VERSION.SDK_INT;
		Drawable layout;
		
		if (hasFocus)
		{
			// The background is applied to the password_layout view found in the activity, not to
			// the focused view v.
			layout = activity.getResources().getDrawable(DrawableResources.edit_text_background_with_selected);
		}
		else
		{
			layout = activity.getResources().getDrawable(DrawableResources.edit_text_background);
		}

		// setBackground exists only from Jelly Bean on, so older devices use the deprecated
		// setBackgroundDrawable, which is why the deprecation warning is suppressed.
		if (SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			activity.findViewById(ViewIds.password_layout).setBackgroundDrawable(layout);
		}
		else
		{
			activity.findViewById(ViewIds.password_layout).setBackground(layout);
		}
	}
}
