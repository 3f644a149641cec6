/*
 * Counts down to an interstitial ad on behalf of MainActivity, reading and writing its
 * interstitialAd and adPending fields. Each tick creates the interstitial if needed and requests a
 * load until one is ready. When time runs out, the ad is shown only if a load has finished.
 */
package com.renrira.vibratorplus;

import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class AdCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    AdCountDownTimer(final MainActivity activity, long timeOutMs, long tickInterval) {
      super(timeOutMs, tickInterval);
      this.activity = activity;
    }
    @Override
    public void onFinish() {
      // Show the interstitial if it has loaded.
      if (activity.interstitialAd.isLoaded()) {
        activity.interstitialAd.show();
        activity.adPending = false;
      }
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Creating the ad here lets the timer still work if the activity's interstitialAd field is
      // null. A loaded ad is not requested again.
      if (activity.interstitialAd == null) {
        activity.interstitialAd = new InterstitialAd(activity);
        activity.interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
      }

      if (!activity.interstitialAd.isLoaded()) {
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(adRequest);
      }
    }
  }
