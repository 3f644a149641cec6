/*
 * Handles presses of the stop button by cycling modeIndex 0 → 1 → 2 → 0. The steps are ALWAYS_ON
 * with the inner ripple, then S_O_S with the outer ripple, then STOP with no ripple. Each step
 * keeps currentMode in line with the mode passed to applyMode.
 */
package com.renrira.vibratorplus;

import android.view.View;

class ModeButtonListener implements View.OnClickListener {
    final MainActivity activity;

    ModeButtonListener(MainActivity mainActivity) {
      activity = mainActivity;
    }

    @Override
    public void onClick(View view){
      if (activity.modeIndex == 0) {
        activity.contentRipple.startRippleAnimation();
        activity.currentMode = VibrationMode.ALWAYS_ON;
        activity.applyMode(VibrationMode.ALWAYS_ON);
        activity.modeIndex = 1;
      } else if(activity.modeIndex == 1) {
        activity.contentRipple.stopRippleAnimation();
        activity.contentWrapRipple.startRippleAnimation();
        activity.currentMode = VibrationMode.S_O_S;
        activity.applyMode(VibrationMode.S_O_S);
        activity.modeIndex = 2;
      } else if (activity.modeIndex == 2) {
        activity.contentWrapRipple.stopRippleAnimation();
        activity.currentMode = VibrationMode.STOP;
        activity.applyMode(VibrationMode.STOP);
        activity.modeIndex = 0;
      }
    }
  }
