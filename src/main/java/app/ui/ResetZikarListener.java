package app.ui;

import android.app.Dialog;
import android.view.View;

import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;
import events.CountEventSm;

/**
 * Posts a count of 0 only when smallCount is above zero. The dialog closes either way.
 */
public final class ResetZikarListener
  implements View.OnClickListener
{
  public final Dialog dialog;

  public ResetZikarListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    if (AppState.smallCount.intValue() > 0)
    {
      CountEventSm event = new CountEventSm();
      event.count = 0;
      EventBus.getDefault().post(event);
    }
    this.dialog.dismiss();
  }
}
