/*
 * Click handler that opens the help dialog given at construction.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class ShowHelpDialogListener
  implements View.OnClickListener
{
  public final Dialog dialog;

  public ShowHelpDialogListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.show();
  }
}
