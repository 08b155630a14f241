/*
 * Click handler for the reset dialog's confirm button. It sets the count back to zero and then
 * closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.settings.AppState;

public final class ResetCounterDismissListener
  implements View.OnClickListener
{
  public final Dialog dialog;
  public final CounterPresenter presenter;

  public ResetCounterDismissListener(CounterPresenter presenter, Dialog dialog)
  {
    this.presenter = presenter;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    AppState.getInstance();
    if (AppState.counterIndex.intValue() > 0)
    {
      AppState.getInstance();
      // advance adds one, so -1 is drawn as 0 with empty progress. A count already at 0 is left as
      // it is, and the dialog still closes.
      AppState.counterIndex = Integer.valueOf(-1);
      this.presenter.advance(Boolean.valueOf(false));
    }
    this.dialog.dismiss();
  }
}
