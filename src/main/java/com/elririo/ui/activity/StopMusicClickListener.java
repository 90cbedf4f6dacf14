/*
 * Stops the shared MusicPlayer, then finishes the music notification display; FinishClickListener
 * only finishes.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.utils.MusicPlayer;

class StopMusicClickListener implements View.OnClickListener {

	StopMusicClickListener(MusicNotificationDisplay display)
	{
		this.display = display;
	}
	MusicNotificationDisplay display;
	@Override
	public void onClick(View view) {
		MusicPlayer.getInstance().stop();
		this.display.finish();
	}

}
