/*
 * Click handler that closes the dialog it was given at construction.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener
  implements View.OnClickListener
{
  public final Dialog dialog;

  public CloseDialogListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
