/*
 * Frees each completion-sound player once its playback ends.
 */
package app.ui;

import android.media.MediaPlayer;

public final class ReadyBeepCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  @Override
  public final void onCompletion(MediaPlayer player)
  {
    player.reset();
    player.release();
  }
}
