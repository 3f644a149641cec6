/*
 * Vibration behaviours that MainActivity.applyMode handles, including STOP.
 */
package com.renrira.vibratorplus;

public enum VibrationMode {
    HEART_BEAT, S_O_S, ALWAYS_ON, CUSTOMIZE, STOP
}
