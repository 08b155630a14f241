/*
 * Makes the clicked row's zikar the selected one: it updates AppState, posts a ZikarSelectedEvent
 * carrying the item, then rebinds the whole list.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.annotation.SuppressLint;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import events.ZikarSelectedEvent;
import model.ZikarItem;
import app.settings.AppState;

public final class ZikarSelectListener
        implements
            View.OnClickListener {

    public final ZikarItem item;

    public final ZikarAdapter adapter;

    public ZikarSelectListener(ZikarAdapter adapter, ZikarItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {

        // The counter restarts at 0 only when switching to a different zikar; clicking the already
        // selected one keeps its progress.
        if (!Objects.equals(AppState.selectedZikarId, item.id)) {
            AppState.counterIndex = 0;
        }
        AppState.selectedZikarId = item.id;

        ZikarSelectedEvent event = new ZikarSelectedEvent(item);

        EventBus.getDefault().post(event);

        // Rebinding every row lets each checkbox recompute from AppState.selectedZikarId, so only one
        // stays checked.
        adapter.notifyDataSetChanged();

    }
}
