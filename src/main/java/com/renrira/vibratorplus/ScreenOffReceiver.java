/*
 * Re-applies the activity's current mode on each received broadcast, but only while the activity
 * reports it is vibrating; it reads and drives the activity's own fields directly.
 */
package com.renrira.vibratorplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On screen off, applies the current mode again while vibrating so the vibration goes on.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ScreenOffReceiver(MainActivity mainActivity) {
      activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // When idle nothing runs, so a stopped activity is not started again by the broadcast.
      if (activity.vibrating) {
        activity.applyMode(activity.currentMode);
      }
    }
  }
