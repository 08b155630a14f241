/*
 * Saves a zikar's text to AppSettings on each change to the row's text field while that field has
 * focus. Like the count watcher, it reloads the stored list, sets the text of the entry matching
 * this item's id, saves the whole list and makes it the adapter's items, without redrawing any
 * row.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Objects;

import model.ZikarItem;
import app.settings.AppSettings;

public final class ZikarTextWatcher
        implements
            TextWatcher {

    public final ZikarAdapter adapter;
    public final ZikarAdapter.ZikarViewHolder holder;
    public final ZikarItem item;

    public ZikarTextWatcher(ZikarAdapter adapter, ZikarAdapter.ZikarViewHolder holder, ZikarItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Focus separates user typing from text the adapter sets while binding.
        if (holder.textEdit.isFocused() ) {

            ZikarAdapter adapter = this.adapter;
            final String key = item.id;
            final String value = holder.textEdit.getText().toString();
            // this code will execute while typing
            ArrayList<ZikarItem> targetedArray = AppSettings.getZikars(adapter.context);
            int index = 0;
            for (ZikarItem zikarItem : targetedArray) {
                if (Objects.equals(zikarItem.id, key)) {
                    index = targetedArray.indexOf(zikarItem);
                    targetedArray.get(index).text = value;
                    break;
                }
            }

            targetedArray.get(index).text = value;
            // Saving happens per keystroke, so each character typed costs a full load and save of
            // the stored list.
            AppSettings.saveZikars(targetedArray, adapter.context);
            adapter.items = targetedArray;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
