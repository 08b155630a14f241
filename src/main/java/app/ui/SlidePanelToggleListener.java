/*
 * Shows or hides the upper panel. Translation 500 marks the hidden state. Showing it lifts the
 * lower panel by the upper panel's height and tints the bottom bar; hiding it undoes both.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.color.MaterialColors;

import ixvinex.soft.islamic.duaequnoot.R;

public final class SlidePanelToggleListener
  implements View.OnClickListener
{
  public final LinearLayout bottomBar;
  public final RelativeLayout lowerPanel;
  public final RelativeLayout upperPanel;

  public SlidePanelToggleListener(LinearLayout bottomBar, RelativeLayout upperPanel, RelativeLayout lowerPanel)
  {
    this.upperPanel = upperPanel;
    this.lowerPanel = lowerPanel;
    this.bottomBar = bottomBar;
  }

  @Override
  public final void onClick(View view)
  {
    // This is an exact comparison. While an animation is still running the value lies between 0
    // and 500, so a click then takes the hide branch.
    if (this.upperPanel.getTranslationY() == 500.0F)
    {
      this.upperPanel.animate().translationY(0.0F).setDuration(50L);
      int i = this.upperPanel.getHeight();
      // Moves the lower panel up by the upper panel's full height. The height is read at click
      // time, so a resized panel is handled.
      this.lowerPanel.animate().translationY(i * -1).setDuration(160L);
      i = MaterialColors.getColor(this.bottomBar, R.attr.bgMuted);
      this.bottomBar.setBackgroundTintList(ColorStateList.valueOf(i));
    }
    else
    {
      this.upperPanel.animate().translationY(500.0F).setDuration(160L);
      this.bottomBar.animate().translationY(0.0F).setDuration(120L);
      this.lowerPanel.animate().translationY(0.0F).setDuration(60L);
      // Same hide steps as HidePanelListener; alpha 00 makes the tint transparent.
      this.bottomBar.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00FFFFFF")));
    }
  }
}
