/*
 * Runs the main counter screen. It counts taps toward the target of the selected list item, moves
 * to the next item when the target is reached, and shows the count in a progress bar and text
 * views. The count, the selected id, the lock, vibration and sound flags and the script language
 * live in static AppState fields, which the listeners also change. advance always adds one, so
 * listeners that reset or step back first lower the stored count and then call it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.color.MaterialColors;

import java.util.Objects;

import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import model.ZikarItem;
import events.ZikarSelectedEvent;
import ixvinex.soft.islamic.duaequnoot.R;
import ixvinex.soft.islamic.duaequnoot.ZikarAdapter;

public final class CounterPresenter
{
  public RelativeLayout resetDialogButton;
  public RelativeLayout decrementButton;
  public ZikarAdapter listAdapter;
  public TextView titleText;
  public Context context;
  public ProgressBar progressBar;

  public TextView countText;

  public TextView countTextAlt;

  public CounterPresenter(ProgressBar progressBar, TextView countText, TextView countTextAlt, Context context, RelativeLayout resetDialogButton, RelativeLayout decrementButton, RelativeLayout incrementButton, ImageView lockIcon, ImageView vibrationIcon, ImageView volumeIcon, RelativeLayout lockButton, RelativeLayout vibrationButton, RelativeLayout volumeButton, RelativeLayout dismissButton, RelativeLayout resetButton, Dialog dialog, ZikarAdapter listAdapter, TextView titleText)
  {
    this.progressBar = progressBar;
    this.countText = countText;
    this.countTextAlt = countTextAlt;
    this.context = context;
    this.resetDialogButton = resetDialogButton;
    this.decrementButton = decrementButton;
    this.listAdapter = listAdapter;
    this.titleText = titleText;

    dismissButton.setOnClickListener(new DismissDialogListener(dialog));
    // The dialog's dismiss button only closes the dialog; its reset button also sets the count
    // back to zero.
    resetButton.setOnClickListener(new ResetCounterDismissListener(this, dialog));
    AppState.getInstance();
    int i = AppState.counterIndex.intValue();
    AppState.getInstance();
    // advance() adds one, so this redraws the current count
    AppState.counterIndex = Integer.valueOf(i - 1);
    advance(Boolean.valueOf(false));
    decrementButton.setOnClickListener(new DecrementCounterListener(this, context));
    resetDialogButton.setOnClickListener(new ReopenDialogListener(dialog));
    // Each tap calls advance(true): it counts one with a beep and a vibration, and reaching the
    // target also shows the completion toast.
    incrementButton.setOnClickListener(new ForceFinishListener(this));
    AppState.getInstance();
    // Applies the saved lock, so when the counter is locked the decrement and reset-dialog buttons
    // start disabled and dimmed.
    setControlsEnabled(AppState.counterLocked);
    AppState.getInstance();
    if (AppState.counterLocked.booleanValue()) {
      lockIcon.setImageResource(R.drawable.ic_baseline_lock_24);
    } else {
      lockIcon.setImageResource(R.drawable.ic_lock_open);
    }
    lockButton.setOnClickListener(new LockToggleListener(this, lockIcon));
    AppState.getInstance();
    if (AppState.vibrationEnabled.booleanValue()) {
      vibrationIcon.setImageResource(R.drawable.ic_vibration);
    } else {
      vibrationIcon.setImageResource(R.drawable.ic_vibration_disabled);
    }
    vibrationButton.setOnClickListener(new VibrationToggleListener(vibrationIcon));
    AppState.getInstance();
    if (AppState.soundEnabled.booleanValue()) {
      volumeIcon.setImageResource(R.drawable.ic_volume);
    } else {
      volumeIcon.setImageResource(R.drawable.ic_volume_off);
    }
    volumeButton.setOnClickListener(new VolumeToggleListener(volumeIcon));
    // EventBus throws when the same subscriber is registered twice, so this check prevents a
    // second registration.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return;
  }

  /**
   * Replaces each ASCII digit with its Arabic-Indic form and leaves other characters, such as the
   * slash, as they are. "12/33" becomes "١٢/٣٣", and null returns null.
   */
  public static String toArabicDigits(String text)
  {
    if (text != null) {
      text = text.toString().replaceAll("1", "١").replaceAll("2", "٢").replaceAll("3", "٣").replaceAll("4", "٤").replaceAll("5", "٥").replaceAll("6", "٦").replaceAll("7", "٧").replaceAll("8", "٨").replaceAll("9", "٩").replaceAll("0", "٠");
    } else {
      text = null;
    }
    return text;
  }

  /**
   * Adds one to the stored count. When the result reaches the selected item's target, the next
   * item is selected and announced with a ZikarSelectedEvent, and its count starts at 0. The value
   * is then drawn and stored. Sound and vibration happen only when finish is true, so callers that
   * pass false play their own beep.
   */
  public final void advance(Boolean finish)
  {
    AppState.getInstance();
    int i = AppState.counterIndex.intValue() + 1;
    Integer target = this.listAdapter.getSelectedItem().count;
    String str;
    // Example: target 33 and stored 32 give i = 33, which ends the item; stored 31 gives 32 and
    // only redraws.
    if ((i == target.intValue()) || (i > target.intValue()))
    {
      ZikarAdapter adapter = this.listAdapter;

      String current = AppState.selectedZikarId;
      Integer index = null;
      // The current item is found by its id.
      for (ZikarItem item : adapter.items) {
        if (Objects.equals(item.id, current))
        {
          index = Integer.valueOf(adapter.items.indexOf(item));
          break;
        }
      }
      ZikarItem next;
      // a missing or last entry falls back to the second item (the only one of a one-item list)
      try
      {
        Integer nextIndex = Integer.valueOf(index.intValue() + 1);
        next = adapter.items.get(nextIndex.intValue());
      }
      catch (Exception ex)
      {
        next = adapter.items.get(Math.min(1, adapter.items.size() - 1));
      }
      AppState.selectedZikarId = next.id;
      adapter.notifyDataSetChanged();
      ZikarSelectedEvent event = new ZikarSelectedEvent(next);
      EventBus.getDefault().post(event);
      AppState.getInstance();
      AppState.counterIndex = Integer.valueOf(0);
      // From here the progress and text use the new item's target, so the display reads 0 over its
      // count.
      target = next.count;
      if (finish.booleanValue())
      {
        Toast.makeText(this.context, "Zikar Completed", 1).show();
        new SoundPlayer(this.context, "ready").play();
        // str is passed to Haptics below, so a finishing tap vibrates with "ready" instead of
        // "short".
        str = "ready";
      }
      else
      {
        str = "short";
      }
      i = 0;
    }
    else
    {
      str = "short";
    }
    // Integer percent, rounded down: 7 of 33 gives 700 / 33 = 21.
    int j = i * 100 / target.intValue();
    this.progressBar.setProgress(j);
    AppState.getInstance();
    String language = AppState.scriptLanguage;
    // Only "arabic" and "persian" update the text. "persian" converts the digits and leaves
    // titleText alone; any other value leaves all three texts as they were.
    if (Objects.equals(language, "arabic"))
    {
      this.countText.setText(i + "/" + target);
      this.titleText.setText(i + "/" + target);
      this.countTextAlt.setText("" + i);
    }
    else if (Objects.equals(language, "persian"))
    {
      this.countText.setText(toArabicDigits(i + "/" + target));
      this.countTextAlt.setText(toArabicDigits("" + i));
    }
    AppState.counterIndex = Integer.valueOf(i);
    if (finish.booleanValue())
    {
      new Haptics(this.context, str).vibrate();
      // The short beep plays even after the completion sound; SoundPlayer skips it while sound is
      // off.
      new SoundPlayer(this.context, "short").play();
    }
  }

  @Subscribe
  public void onZikarEventChanged(ZikarSelectedEvent event) {}

  /**
   * true disables the decrement and reset buttons and dims their backgrounds to alpha 60 of 255;
   * false restores them to full opacity.
   */
  public final void setControlsEnabled(Boolean locked)
  {
    MaterialColors.getColor(this.countText, R.attr.textMuted);
    MaterialColors.getColor(this.countText, R.attr.textPrimary);
    if (locked.booleanValue())
    {
      this.resetDialogButton.setEnabled(false);
      this.decrementButton.setEnabled(false);
      this.decrementButton.getBackground().setAlpha(60);
      this.resetDialogButton.getBackground().setAlpha(60);
    }
    else
    {
      this.resetDialogButton.setEnabled(true);
      this.decrementButton.setEnabled(true);
      this.decrementButton.getBackground().setAlpha(255);
      this.resetDialogButton.getBackground().setAlpha(255);
    }
  }
}
