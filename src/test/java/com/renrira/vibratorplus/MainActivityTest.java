package com.renrira.vibratorplus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launchBindsViewsAndStartsAds() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    assertNotNull(activity.stopButton);
    assertNotNull(activity.contentWrapRipple);
    assertNotNull(activity.contentRipple);
    assertNotNull(activity.intensitySeekBar);
    assertNotNull(activity.adView);
    assertNotNull(activity.adTimer);
    assertTrue(activity.adPending);
  }
}
