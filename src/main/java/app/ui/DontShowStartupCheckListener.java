/*
 * Stores the opposite of the check box state as the startup-dialog flag in the app's private
 * settings file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

public final class DontShowStartupCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final Context context;

  public DontShowStartupCheckListener(Context context)
  {
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked)
  {
    Context context = this.context;

    // Checked stores false and unchecked stores true. apply writes in the background without
    // blocking the click.
    Boolean dontShowDialog = !checked;

    SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
    editor.putBoolean("dontShowStartupSettingDialog", dontShowDialog);
    editor.apply();
  }
}
