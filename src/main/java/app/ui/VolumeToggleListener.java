package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.R;

/**
 * Flips AppState.soundEnabled together with the volume icon. SoundPlayer plays the short beep only
 * while it is true.
 */
public final class VolumeToggleListener
  implements View.OnClickListener
{
  public final ImageView icon;

  public VolumeToggleListener(ImageView icon)
  {
    this.icon = icon;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    if (AppState.soundEnabled)
    {
      this.icon.setImageResource(R.drawable.ic_volume_off);
      AppState.getInstance();
      AppState.soundEnabled = Boolean.valueOf(false);
    }
    else
    {
      this.icon.setImageResource(R.drawable.ic_volume);
      AppState.getInstance();
      AppState.soundEnabled = Boolean.valueOf(true);
    }
  }
}
