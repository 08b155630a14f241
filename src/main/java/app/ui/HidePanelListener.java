/*
 * Hides the upper panel by sliding it 500 pixels down. It returns the bottom bar and lower panel
 * to their resting places and clears the bottom bar's tint.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class HidePanelListener
  implements View.OnClickListener
{
  public final LinearLayout bottomBar;
  public final RelativeLayout lowerPanel;
  public final RelativeLayout upperPanel;

  public HidePanelListener(LinearLayout bottomBar, RelativeLayout upperPanel, RelativeLayout lowerPanel)
  {
    this.upperPanel = upperPanel;
    this.bottomBar = bottomBar;
    this.lowerPanel = lowerPanel;
  }

  @Override
  public final void onClick(View view)
  {
    // 500 is the same offset that SlidePanelToggleListener checks to tell that the panel is
    // hidden, so both classes must keep the same value.
    this.upperPanel.animate().translationY(500.0F).setDuration(160L);
    this.bottomBar.animate().translationY(0.0F).setDuration(120L);
    this.lowerPanel.animate().translationY(0.0F).setDuration(60L);
    // Alpha 00 makes the tint fully transparent.
    this.bottomBar.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00FFFFFF")));
  }
}
