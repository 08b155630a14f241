/*
 * Step-back handler for the main counter. It lowers AppState.counterIndex, lets
 * CounterPresenter.advance redraw, and then beeps, because advance(false) plays no sound.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.settings.AppState;

public final class DecrementCounterListener
  implements View.OnClickListener
{
  public final Context context;
  public final CounterPresenter presenter;

  public DecrementCounterListener(CounterPresenter presenter, Context context)
  {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    // Example: stored 5 becomes 3 here, and advance shows 4. At 0 the click does nothing, so the
    // count never goes below zero.
    if (AppState.counterIndex.intValue() > 0)
    {
      AppState.getInstance();
      // advance() adds one back, so the count goes down by one
      AppState.counterIndex = Integer.valueOf(AppState.counterIndex.intValue() - 2);
      this.presenter.advance(Boolean.valueOf(false));
      new SoundPlayer(this.context, "short").play();
    }
  }
}
