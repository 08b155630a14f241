/*
 * Shows the delete icon while the row's text field has focus and the drag icon otherwise, the same
 * swap LimitFocusListener does for the count field.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

public final class ZikarFocusListener
        implements
            View.OnFocusChangeListener {
    public final ZikarAdapter.ZikarViewHolder holder;

    public ZikarFocusListener(ZikarAdapter.ZikarViewHolder holder) {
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
