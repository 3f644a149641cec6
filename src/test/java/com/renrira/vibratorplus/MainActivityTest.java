/*
 * Runs the app's main activity under Robolectric and checks it through shadow objects: the
 * vibrator's pattern and repeat index, the ripple animations, the registered receivers, the
 * started intents, the alert dialogs and the ad objects. JUnit makes a fresh instance for each
 * test, so every test gets a newly launched activity. Tests that depend on posted work advance the
 * main looper's clock with idle before asserting. The ad tests rely on the stub interstitial,
 * which is loaded as soon as loadAd is called and unloaded once shown.
 */
package com.renrira.vibratorplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * setup() takes the activity through create, start and resume, so onCreate's timers and
   * registrations already exist.
   */
  private final ActivityController<MainActivity> controller =
      Robolectric.buildActivity(MainActivity.class).setup();
  private final MainActivity activity = controller.get();

  /**
   * Reads the field each time, because applyMode may replace the vibrator between calls.
   */
  private ShadowVibrator vibrator() {
    return shadowOf(activity.vibrator);
  }

  /**
   * Advances the main looper's clock and runs every task due by then; idle(0) delivers broadcasts
   * and dialog callbacks that are already queued.
   */
  private void idle(long seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  private boolean screenOffReceiverRegistered() {
    return shadowOf(activity.getApplication())
        .getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF))
        .contains(activity.screenOffReceiver);
  }

  @Test
  public void launchBindsViewsAndStartsAds() {
    assertNotNull(activity.stopButton);
    assertNotNull(activity.contentWrapRipple);
    assertNotNull(activity.contentRipple);
    assertNotNull(activity.intensitySeekBar);
    assertNotNull(activity.adView);
    assertNotNull(activity.interstitialAd);
    assertTrue(screenOffReceiverRegistered());
  }

  @Test
  public void clicksCycleAlwaysOnSosStop() {
    // Starting from stop, the first click gives ALWAYS_ON: a 100 ms pulse repeated from index 0,
    // so it never ends.
    activity.stopButton.performClick();
    assertArrayEquals(new long[] {0, 100}, vibrator().getPattern());
    assertEquals(0, vibrator().getRepeat());
    assertTrue(activity.contentRipple.isRippleAnimationRunning());

    // The second click switches to SOS, a 51-entry pattern whose first pulse is 220 ms, and moves
    // the ripple from the inner view to the wrapper.
    activity.stopButton.performClick();
    assertEquals(51, vibrator().getPattern().length);
    assertEquals(220, vibrator().getPattern()[1]);
    assertFalse(activity.contentRipple.isRippleAnimationRunning());
    assertTrue(activity.contentWrapRipple.isRippleAnimationRunning());

    activity.stopButton.performClick();
    assertFalse(vibrator().isVibrating());
    assertFalse(activity.vibrating);
    assertFalse(activity.contentWrapRipple.isRippleAnimationRunning());

    // A fourth click returns to ALWAYS_ON, so the cycle has three steps.
    activity.stopButton.performClick();
    assertEquals(VibrationMode.ALWAYS_ON, activity.currentMode);
    assertTrue(activity.vibrating);
  }

  @Test
  public void applyModePatterns() {
    // On a fresh activity STOP leaves the vibrator field unset.
    activity.applyMode(VibrationMode.STOP);
    assertNull(activity.vibrator);

    activity.applyMode(VibrationMode.HEART_BEAT);
    assertArrayEquals(new long[] {0, 200, 200, 200, 200, 0}, vibrator().getPattern());

    // At intensity 2, CUSTOMIZE gives 300 ms on and 100 ms off, repeated from index 0.
    activity.intensitySeekBar.setProgress(2);
    activity.applyMode(VibrationMode.CUSTOMIZE);
    assertArrayEquals(new long[] {0, 300, 100}, vibrator().getPattern());
    assertEquals(0, vibrator().getRepeat());
  }

  @Test
  public void screenOffKeepsCurrentModeVibrating() {
    // While idle the broadcast changes nothing, so the vibrator stays null.
    activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    idle(0);
    assertNull(activity.vibrator);

    activity.stopButton.performClick();
    // Cancelling the shadow vibration stands for the system stopping it, so the broadcast has to
    // restart the same pattern.
    activity.vibrator.cancel();
    activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    idle(0);
    assertTrue(vibrator().isVibrating());
    assertArrayEquals(new long[] {0, 100}, vibrator().getPattern());
  }

  private AlertDialog pressBack() {
    activity.onBackPressed();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  private void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Idling runs the dialog's click handler, which is posted to the looper.
    idle(0);
  }

  @Test
  public void rateYesOpensMarketAndFinishes() {
    click(pressBack(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(Uri.parse("market://details?id=com.renrira.vibratorplus"),
        shadowOf(activity).getNextStartedActivity().getData());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void rateYesFallsBackToWebStore() {
    // The web link is the only one that resolves, and checkActivities(true) makes Robolectric
    // throw for the market link, which forces the fallback.
    Intent web = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=com.renrira.vibratorplus"));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
    shadowOf(activity.getApplication()).checkActivities(true);

    click(pressBack(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void noThanksFinishesAndCancelStays() {
    AlertDialog dialog = pressBack();
    // Cancelling the dialog neither opens a link nor finishes.
    dialog.cancel();
    idle(0);
    assertFalse(activity.isFinishing());

    click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void interstitialSchedule() {
    // The first resume keeps onCreate's 20 s timer; its end shows the loaded ad.
    idle(19);
    // The stub loads as soon as loadAd is called, so the ad is ready before the timer fires.
    assertTrue(activity.interstitialAd.isLoaded());
    idle(2);
    assertFalse(activity.interstitialAd.isLoaded());
    assertFalse(activity.adPending);

    // The next resume runs 120 s; a pause cancels it, so no tick loads a new ad.
    controller.pause().resume();
    idle(10);
    controller.pause();
    // With the field cleared, any later ad creation would leave it non-null.
    activity.interstitialAd = null;
    idle(200);
    assertNull(activity.interstitialAd);

    // adPending is still set, so the next resume uses the 3 s schedule.
    controller.resume();
    idle(1);
    // A new ad is created and loaded within one second and is shown by the fourth.
    assertTrue(activity.interstitialAd.isLoaded());
    idle(3);
    assertFalse(activity.interstitialAd.isLoaded());
  }

  @Test
  public void destroyStopsVibrationAndUnregisters() {
    activity.stopButton.performClick();
    // Drives the whole lifecycle to destroy while ALWAYS_ON is still vibrating.
    controller.pause().stop().destroy();
    assertFalse(vibrator().isVibrating());
    assertFalse(screenOffReceiverRegistered());
  }
}
