package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Receives a fragment together with its arguments.
 * 
 */
public interface FragmentCallback {

	/**
	 * Hands over a fragment together with the Bundle of arguments meant for it.
	 */
	public void onFragmentReady(Fragment fragment, Bundle args);

}
