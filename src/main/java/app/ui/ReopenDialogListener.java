/*
 * Click handler that shows the reset dialog again.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class ReopenDialogListener
  implements View.OnClickListener
{
  public final Dialog dialog;

  public ReopenDialogListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.show();
  }
}
