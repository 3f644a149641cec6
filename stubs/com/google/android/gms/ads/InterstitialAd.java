// Stand-in for the ad service's interstitial: loadAd "loads" at once, show() uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  /**
   * The unit id is dropped here, but the real interstitial throws if loadAd is called before the
   * id is set.
   */
  public void setAdUnitId(String adUnitId) {
  }

  public void loadAd(AdRequest adRequest) {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
  }
}
