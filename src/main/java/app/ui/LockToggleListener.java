/*
 * Click handler for the counter lock. It flips the shared flag and passes the new state to
 * CounterPresenter. CounterPresenter's constructor reads the same flag for the starting icon and
 * button state.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.R;

/**
 * Flips the lock held in AppState.counterLocked and swaps the lock icon to match.
 */
public final class LockToggleListener
  implements View.OnClickListener
{
  public final ImageView icon;
  public final CounterPresenter presenter;

  public LockToggleListener(CounterPresenter presenter, ImageView icon)
  {
    this.presenter = presenter;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    Boolean locked = AppState.counterLocked;
    if (locked.booleanValue())
    {
      this.icon.setImageResource(R.drawable.ic_lock_open);
      AppState.getInstance();
      AppState.counterLocked = Boolean.valueOf(false);
    }
    else
    {
      this.icon.setImageResource(R.drawable.ic_baseline_lock_24);
      AppState.getInstance();
      AppState.counterLocked = Boolean.valueOf(true);
    }
    // The old value inverted is the new lock. Locking therefore disables and dims the decrement
    // and reset-dialog buttons, and unlocking restores them.
    this.presenter.setControlsEnabled(Boolean.valueOf(locked.booleanValue() ^ true));
  }
}
