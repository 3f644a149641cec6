/*
 * Closes the dialog and finishes MainActivity, so choosing this button exits the app screen.
 */
package com.renrira.vibratorplus;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity mainActivity) {
      activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
    }
  }
