/*
 * Plays a counter sound by type. "short" plays the beep only while sound is enabled. "ready" and
 * "long" play the completion sound even when sound is off, and any other type plays nothing.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Objects;

import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.R;

public final class SoundPlayer
{
  public Context context;
  public String soundType;

  public SoundPlayer(Context context, String soundType)
  {
    this.context = context;
    this.soundType = soundType;
  }

  public final void play()
  {
    if (Objects.equals(this.soundType, "short"))
    {
      // The short beep is gated on AppState.soundEnabled, the flag VolumeToggleListener flips.
      AppState.getInstance();
      if (AppState.soundEnabled)
      {
        MediaPlayer player = MediaPlayer.create(this.context, R.raw.counterbeep);
        player.setOnCompletionListener(new ShortBeepCompletionListener());
        player.start();
      }
    }
    else if ((Objects.equals(this.soundType, "ready")) || (Objects.equals(this.soundType, "long")))
    {
      // Each call makes a new MediaPlayer, and its completion listener releases it when playback
      // ends.
      MediaPlayer player = MediaPlayer.create(this.context, R.raw.complete);
      player.setOnCompletionListener(new ReadyBeepCompletionListener());
      player.start();
    }
  }
}
