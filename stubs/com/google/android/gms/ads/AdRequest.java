// Stand-in for the ad service's AdRequest: the service is not rebuilt, this only lets the app run.
package com.google.android.gms.ads;

public class AdRequest {
  public static class Builder {
    /**
     * Only build() exists here; the real builder also takes targeting settings such as keywords.
     */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
