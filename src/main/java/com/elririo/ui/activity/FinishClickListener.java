/*
 * Closes the music notification display by finishing it.
 */
package com.elririo.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(MusicNotificationDisplay display)
	{
		this.display = display;
	}
	MusicNotificationDisplay display;
	@Override
	public void onClick(View view) {
		this.display.finish();
	}

}
