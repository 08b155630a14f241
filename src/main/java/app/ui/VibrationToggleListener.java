package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.R;

/**
 * Flips AppState.vibrationEnabled and swaps the vibration icon to match. The presenter reads the same
 * field for the initial icon.
 */
public final class VibrationToggleListener
  implements View.OnClickListener
{
  public final ImageView icon;

  public VibrationToggleListener(ImageView icon)
  {
    this.icon = icon;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    if (AppState.vibrationEnabled)
    {
      this.icon.setImageResource(R.drawable.ic_vibration_disabled);
      AppState.getInstance();
      AppState.vibrationEnabled = Boolean.valueOf(false);
    }
    else
    {
      this.icon.setImageResource(R.drawable.ic_vibration);
      AppState.getInstance();
      AppState.vibrationEnabled = Boolean.valueOf(true);
    }
  }
}
