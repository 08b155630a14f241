/*
 * Plays one of three fixed vibration patterns chosen by the mode string given at construction.
 * vibrate looks up the system vibrator on each call and does nothing when it is missing or the
 * device reports no vibrator. API 26 and later get a one-shot effect with an explicit amplitude,
 * older versions a plain duration.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.settings.AppState;

import java.util.Objects;

public final class Haptics {

    /**
     * Compared with Objects.equals, so a null or unknown mode makes vibrate do nothing.
     */
    public String mode;

    public Context context;

    public Haptics(final Context context, final String vibrateMode) {
        this.context = context;
        mode = vibrateMode;
    }

    public final void vibrate() {
        // "long" ignores AppState.vibrationEnabled. "short" and "ready" vibrate only while it is true.
        if (Objects.equals(mode, "long")) {
            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 720 ms at amplitude 150 of 255; the older-version branch below runs 920 ms
                    // at default strength.
                    vibrator.vibrate(VibrationEffect.createOneShot(720, 150));
                }
                else {
                    vibrator.vibrate(920);
                }
            }
        }

        else if (Objects.equals(mode, "short")) {
            // The returned instance is discarded; only the static vibrationEnabled flag is read.
            AppState.getInstance();
            if (AppState.vibrationEnabled) {
                final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Short tap of 75 ms at amplitude 100, or 70 ms on older versions.
                        vibrator.vibrate(VibrationEffect.createOneShot(75, 100));
                    }
                    else {
                        vibrator.vibrate(70);
                    }
                }
            }
        }

        else if (Objects.equals(mode, "ready")) {
            AppState.getInstance();
            if (AppState.vibrationEnabled) {
                final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The same 1400 ms on both paths, at amplitude 100 where amplitude can be
                        // set.
                        vibrator.vibrate(VibrationEffect.createOneShot(1400, 100));
                    }
                    else {
                        vibrator.vibrate(1400);
                    }
                }
            }
        }
    }
}
