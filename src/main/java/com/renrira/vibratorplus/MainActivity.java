/*
 * Runs the single screen: a button steps through vibration patterns, ripple animations mark the
 * active mode, and banner and interstitial ads are scheduled around the lifecycle. applyMode turns
 * a VibrationMode into a looping Vibrator pattern or cancels it. onCreate, onPause and onResume
 * share adTimer and adPending to decide when AdCountDownTimer shows the interstitial. The back
 * button asks for a rating, and either answer finishes the activity.
 */
package com.renrira.vibratorplus;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;

public class MainActivity extends AppCompatActivity {

  Button stopButton;
  RippleBackground contentWrapRipple;
  RippleBackground contentRipple;
  SeekBar intensitySeekBar;
  Vibrator vibrator;
  Boolean vibrating = false;
  /**
   * Set to true when onResume starts the 120 s timer. It is cleared when the interstitial is shown
   * or when a later resume switches to the 3 s timer.
   */
  Boolean adPending = false;
  CountDownTimer adTimer;
  /**
   * Position in the button cycle, 0 to 2, which ModeButtonListener reads and advances.
   */
  int modeIndex = 0;
  VibrationMode currentMode;
  AdView adView;
  InterstitialAd interstitialAd;
  /**
   * Heartbeat pulse and gap lengths, in milliseconds.
   */
  int heartbeatPulseMs = 200;
  int mediumPulseMs = 500;
  int heartbeatGapMs = 200;
  int longPulseMs = 500;
  int longDelayMs = 1000;
  int shortDelayMs = 100;
  /**
   * Milliseconds used as entries of the S_O_S pattern in applyMode.
   */
  int sosPulseA150 = 150;
  int sosDurationA200 = 200;
  int sosDurationB250 = 250;
  int sosDurationC300 = 300;
  int sosDurationD350 = 350;
  int sosDurationE400 = 400;
  int sosDurationF500 = 500;
  int sosDurationG600 = 600;
  int sosDurationH650 = 650;
  int sosDurationI700 = 700;
  int sosDurationJ800 = 800;
  int sosDurationK900 = 900;
  int sosDurationL100 = 100;
  int sosDurationM110 = 110;
  int sosDurationN120 = 120;
  int sosDurationO130 = 130;
  int sosDurationP140 = 140;
  int sosDurationQ150 = 150;
  int sosDurationR160 = 160;
  int sosDurationS170 = 170;
  int sosDurationT180 = 180;
  int sosDurationU190 = 190;
  int sosDurationV200 = 200;
  int sosDurationW210 = 210;
  int sosDurationX220 = 220;

  //<editor-fold desc="Utils Method">
  public CountDownTimer startAdTimer(long timeOutMs) {
    // Cancelling the previous timer keeps a single countdown alive. The returned timer is not
    // started, so callers must call start().
    if (adTimer != null) {
      adTimer.cancel();
    }

    adTimer = new AdCountDownTimer(this, timeOutMs, 1000);
    return adTimer;
  }

  /**
   * Each starting mode fetches the system Vibrator on first use and passes repeat index 0, so the
   * pattern loops until cancel(). S_O_S, ALWAYS_ON and CUSTOMIZE first recurse with STOP to cancel
   * whatever is running.
   */
  public void applyMode(VibrationMode vibrationMode) {
    long pattern[];

    switch (vibrationMode) {
      case HEART_BEAT:
        // Entries alternate wait and vibrate: 0 ms wait, 200 on, 200 off, 200 on, 200 off, 0 on,
        // then back to the start.
        pattern = new long[]{0, heartbeatPulseMs, heartbeatGapMs, heartbeatPulseMs, heartbeatGapMs, 0};
        if (vibrator == null) {
          vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }

        vibrator.vibrate(pattern, 0);
        vibrating = true;
        break;
      case S_O_S:
        applyMode(VibrationMode.STOP);
        // Starts with a 0 ms wait, then alternates vibrate and pause lengths taken from the fields
        // above.
        pattern = new long[]{
            0, sosDurationX220, sosDurationC300, sosDurationN120, sosDurationP140,
            sosDurationM110, sosDurationK900, sosDurationN120, sosDurationR160,
            sosDurationJ800, sosDurationV200, sosDurationH650, sosDurationS170,

            sosDurationB250, sosDurationE400, sosDurationC300, sosDurationB250, shortDelayMs,

            sosDurationL100, sosDurationR160, sosDurationG600, sosDurationO130,
            sosDurationS170, sosDurationC300, sosDurationG600, sosDurationT180,
            sosDurationM110, sosDurationP140, sosDurationV200, sosPulseA150,

            sosDurationS170, sosDurationA200, sosDurationI700, sosDurationJ800,
            sosDurationC300, sosDurationQ150, sosDurationD350, sosDurationM110,
            sosDurationP140, sosDurationR160, sosDurationF500, sosDurationC300,

            sosDurationL100, sosDurationC300, sosDurationU190, sosDurationR160,
            sosDurationN120, sosDurationP140, sosDurationG600, sosDurationW210,
            sosDurationC300
        };

        if (vibrator == null) {
          vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }

        vibrator.vibrate(pattern, 0);
        vibrating = true;
        break;
      case ALWAYS_ON:
        applyMode(VibrationMode.STOP);
        // A 0 ms wait and then 100 ms on, repeated from index 0, which gives a continuous buzz.
        pattern = new long[] {0, 100};

        if (vibrator == null) {
          vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }
        vibrator.vibrate(pattern, 0);
        vibrating = true;
        break;
      case CUSTOMIZE:
        applyMode(VibrationMode.STOP);
        if (vibrator == null) {
          vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        }
        // The seek bar must already be bound in onCreate. Progress 4 gives 500 ms on and 100 ms
        // off; progress 0 gives the minimum of 100 ms.
        pattern = new long[] {0, (intensitySeekBar.getProgress()+1)*100, 100};
        vibrator.vibrate(pattern, 0);
        vibrating = true;
        break;
      case STOP:
        // The vibrator is still null if no mode has started, for example when onDestroy runs
        // before any button press.
        if (vibrator != null) {
          vibrator.cancel();
        }
        vibrating = false;
        break;
    }
  }
  //</editor-fold>

  //<editor-fold desc="Dialog Methods">
  @Override
  public void onBackPressed() {
    // Being cancelable lets back or an outside tap dismiss the dialog without finishing the
    // activity.
    new AlertDialog.Builder(this).setMessage("Rate us please!").setCancelable(true)
        .setPositiveButton("Yes", new RateDialogListener(this))
        .setNegativeButton("No, thanks", new ExitDialogListener(this))
        .show();
  }
  //</editor-fold>

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before any findViewById call, or the lookups find no views.
    setContentView(R.layout.activity_main);
    adView = findViewById(R.id.adView);

    AdRequest adRequest = new AdRequest.Builder().build();
    // Start loading the ad in the background.
    adView.loadAd(adRequest);
    // Create an interstitial ad.
    interstitialAd = new InterstitialAd(this);
    // Set the ad unit ID for the interstitial ad.
    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

    // The first interstitial is due after 20 s, and ticks load it in the meantime.
    startAdTimer(20000).start();

    stopButton = findViewById(R.id.stopBtn);
    stopButton.setBackgroundResource(R.drawable.ic_launcher);
    contentWrapRipple = findViewById(R.id.contentWrap);
    contentRipple = findViewById(R.id.content);
    intensitySeekBar = findViewById(R.id.intensitySeekBar);

    stopButton.setOnClickListener(new ModeButtonListener(this));

    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    // Paired with unregisterReceiver in onDestroy.
    this.registerReceiver(screenOffReceiver, filter);
    adPending = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The pattern repeats until cancelled, so it is stopped here to keep it from running after the
    // activity is gone.
    applyMode(VibrationMode.STOP);
    unregisterReceiver(screenOffReceiver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Nulling the timer, not only cancelling it, is what lets onResume's adTimer == null check
    // detect that a pause happened.
    if (adTimer != null) {
      adTimer.cancel();
      adTimer = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView == null) {
      adView = findViewById(R.id.adView);
    }

    AdRequest adRequest = new AdRequest.Builder().build();
    // Start loading the ad in the background.
    adView.loadAd(adRequest);

    // Resumes alternate between schedules. After a 120 s schedule, the next resume shows the ad
    // after 3 s unless onFinish already showed it and cleared adPending. The first resume keeps
    // onCreate's 20 s timer, which no pause has cancelled yet.
    if (adPending) {
      startAdTimer(3000).start();
      adPending = false;
    } else if (adTimer == null) {
      startAdTimer(120000).start();
      adPending = true;
    }
  }

  /**
   * The field initializer runs when the activity is constructed, before onCreate registers the
   * receiver.
   */
  public BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

}
