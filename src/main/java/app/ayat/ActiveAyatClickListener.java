/*
 * Handles a tap on a verse row by posting an ActiveAyatEvent, built from that row's Ayat, on the
 * default EventBus. AyatAdapter.onActiveAyatEvent receives it, records it as the active verse and
 * redraws the list.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import model.ActiveAyatEvent;

public final class ActiveAyatClickListener implements View.OnClickListener {

    public final AyatAdapter adapter;

    /**
     * This is the index into adapter.ayats captured when the row was bound. It is read again only
     * at click time.
     */
    public final int position;

    public ActiveAyatClickListener(final AyatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onClick(final View view) {
        // The constructor takes the verse number first, then its start position.
        ActiveAyatEvent activeAyatEvent = new ActiveAyatEvent(this.adapter.ayats.get(this.position).ayatNumber, this.adapter.ayats.get(this.position).startPosition, Boolean.TRUE);
        EventBus.getDefault().post(activeAyatEvent);
    }
}
