/*
 * Click handler that passes the "white" key to the given AppearanceSettings' applyTheme.
 */
package app.ui;

import android.view.View;

public final class WhiteThemeListener
  implements View.OnClickListener
{
  public final AppearanceSettings themeHolder;

  public WhiteThemeListener(AppearanceSettings themeHolder)
  {
    this.themeHolder = themeHolder;
  }

  @Override
  public final void onClick(View view)
  {
    this.themeHolder.applyTheme("white");
  }
}
