/*
 * Click handler for the counter's add button. Each tap calls advance(true), which counts one with
 * sound and vibration.
 */
package app.ui;

import android.view.View;

public final class ForceFinishListener
  implements View.OnClickListener
{
  public final CounterPresenter presenter;

  public ForceFinishListener(CounterPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view)
  {
    this.presenter.advance(Boolean.valueOf(true));
  }
}
