package app.ayat;

import android.view.View;

import app.events.FontFamilyChangedEvent;
import app.models.FontFamilyItem;
import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;

/**
 * A click stores the typeface in AppState and posts a FontFamilyChangedEvent on the event bus. It
 * then rebinds all rows so the check moves to the chosen font.
 */
public final class FontFamilyClickListener implements View.OnClickListener {
    public final FontFamilyItem fontFamily;
    public final FontFamilyAdapter adapter;

    public FontFamilyClickListener(FontFamilyAdapter adapter, FontFamilyItem fontFamily) {
        this.adapter = adapter;
        this.fontFamily = fontFamily;
    }

    @Override
    public void onClick(View v) {
        AppState.typeface = fontFamily.typeface;
        EventBus.getDefault().post(new FontFamilyChangedEvent());
        adapter.notifyDataSetChanged();
    }
}
