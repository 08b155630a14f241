package app.ui;

import android.content.Context;
import android.view.View;

import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;
import events.CountEventSm;

/**
 * Posts smallCount plus one as the new count, with no upper limit, then plays the short beep and
 * the short vibration.
 */
public final class IncrementCounterListener
  implements View.OnClickListener
{
  public final Context context;

  public IncrementCounterListener(Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    int i = AppState.smallCount.intValue() + 1;
    CountEventSm event = new CountEventSm();
    event.count = i;
    EventBus.getDefault().post(event);
    new SoundPlayer(this.context, "short").play();
    new Haptics(this.context, "short").vibrate();
  }
}
