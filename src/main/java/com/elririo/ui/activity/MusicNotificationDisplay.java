/*
 * Builds in code a screen with a blurred background and two buttons side by side: stop music,
 * which runs StopMusicClickListener, and cancel, which runs FinishClickListener.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elririo.ui.StringIds;

/**
 * Offers to stop the playing music or to cancel.
 */

public class MusicNotificationDisplay extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
      WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    LinearLayout layout = new LinearLayout(this);
    Button stopMusic = new Button(this);
    stopMusic.setText(StringIds.stop_music);
    stopMusic.setOnClickListener(new StopMusicClickListener(this));
    Button cancel = new Button(this);
    cancel.setText(StringIds.cancel);
    cancel.setOnClickListener(new FinishClickListener(this));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_VERTICAL;
    // Both buttons share one LayoutParams with weight 1, so the spare width of the horizontal row
    // is split equally between them.
    params.weight = 1;
    layout.addView(stopMusic, params);
    layout.addView(cancel, params);
    setContentView(layout);
  }
}
