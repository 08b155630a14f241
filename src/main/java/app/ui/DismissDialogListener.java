/*
 * Click handler that closes the dialog given at construction; it is used for the reset dialog's
 * dismiss button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener
  implements View.OnClickListener
{
  public final Dialog dialog;

  public DismissDialogListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
