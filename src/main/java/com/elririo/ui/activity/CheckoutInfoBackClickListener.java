/*
 * Handles the back control of CheckoutInfoSelectActivity. While a PayPalExpressFragment is current
 * and the back stack has entries, it aborts that fragment, flushes pending fragment transactions
 * and shows the title bar back button again. Otherwise it finishes the activity.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.fragment.PayPalExpressFragment;
import com.elririo.utils.FragmentUtils;

class CheckoutInfoBackClickListener implements View.OnClickListener
{
	CheckoutInfoBackClickListener(CheckoutInfoSelectActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		if (activity.currentFragment != null && activity.currentFragment instanceof PayPalExpressFragment && activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			((PayPalExpressFragment)activity.currentFragment).abort();
			FragmentUtils.executePendingTransactions(activity);
			if (activity.titleBar.getBackButton() != null)
			{
				activity.titleBar.getBackButton().setVisibility(View.VISIBLE);				
			}
		}
		else
		{
			activity.finish();
		}			
	}

	final CheckoutInfoSelectActivity activity;
}
