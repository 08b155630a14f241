/*
 * Switches the row's icon to a delete image while the count field has focus and back to a drag
 * image when it loses focus, so the row's drag-and-delete button reads as delete while editing.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

public final class LimitFocusListener
        implements
            View.OnFocusChangeListener {
    public final ZikarAdapter.ZikarViewHolder holder;

    public LimitFocusListener(ZikarAdapter.ZikarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.icon.setImageResource(R.drawable.ic_delete_forever);
        } else {
            holder.icon.setImageResource(R.drawable.ic_drag_indicator);
        }
    }
}
