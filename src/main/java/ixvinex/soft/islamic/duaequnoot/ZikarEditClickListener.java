/*
 * Handles the row's drag-and-delete button: a click only counts as delete while the row's text or
 * count field has focus, matching the delete icon the focus listeners show then. It posts a
 * ZikarEditEvent and records the item's id in AppState.deleteZikarId.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import models.ZikarEditEvent;
import model.ZikarItem;
import app.settings.AppState;

public final class ZikarEditClickListener
        implements
            View.OnClickListener {
    public final ZikarItem item;

    public final ZikarAdapter.ZikarViewHolder holder;

    public ZikarEditClickListener(ZikarAdapter.ZikarViewHolder holder, int position, ZikarItem item) {
        this.holder = holder;
        this.item    = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.textEdit.isFocused() || holder.limitEdit.isFocused()) { // delete card
            ZikarEditEvent targetEvent = new ZikarEditEvent();
            EventBus.getDefault().post(targetEvent);
            AppState.deleteZikarId = item.id;

        }

    }

}
