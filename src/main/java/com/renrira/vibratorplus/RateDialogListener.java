/*
 * Sends the user to the store page for this package, then closes the dialog and finishes the
 * activity.
 */
package com.renrira.vibratorplus;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    RateDialogListener(MainActivity mainActivity) {
      activity = mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      try {
        activity.startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
      }

      dialog.dismiss();
      activity.finish();
    }
  }
