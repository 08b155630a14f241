package app.ui;

import android.content.Context;
import android.view.View;

import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;
import events.CountEventSm;

/**
 * Posts smallCount minus one. At zero nothing is posted or played, so the posted count never goes
 * below zero.
 */
public final class DecrementCounterOnClickListener
  implements View.OnClickListener
{
  public final Context context;

  public DecrementCounterOnClickListener(Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    int i = AppState.smallCount.intValue();
    if (i > 0)
    {
      i--;
      CountEventSm event = new CountEventSm();
      event.count = i;
      EventBus.getDefault().post(event);
      new SoundPlayer(this.context, "short").play();
    }
  }
}
