/*
 * Handles a tap on a header row with a non-empty body by flipping that Ayat's expanded flag and
 * redrawing the list. AyatAdapter then rebinds the header with its body at 100 lines and "Hide",
 * or at 1 line and "Read More...".
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.view.View;

public final class ReadMoreClickListener implements View.OnClickListener {

    public final AyatAdapter adapter;

    public final int position;

    public ReadMoreClickListener(final AyatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onClick(final View view) {
        // Toggle between the collapsed and expanded header body
        if (this.adapter.ayats.get(this.position).expanded) {
            this.adapter.ayats.get(this.position).expanded = Boolean.FALSE;
        } else {
            this.adapter.ayats.get(this.position).expanded = Boolean.TRUE;
        }
        this.adapter.notifyDataSetChanged();
    }
}
