/*
 * Click handler that passes the "dark" key to the given AppearanceSettings' applyTheme.
 */
package app.ui;

import android.view.View;

public final class DarkThemeListener
  implements View.OnClickListener
{
  public final AppearanceSettings themeHolder;

  public DarkThemeListener(AppearanceSettings themeHolder)
  {
    this.themeHolder = themeHolder;
  }

  @Override
  public final void onClick(View view)
  {
    this.themeHolder.applyTheme("dark");
  }
}
