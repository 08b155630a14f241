/*
 * Saves a zikar's repeat count to AppSettings on every edit of the row's count field. Each change
 * reloads the stored list, finds the entry whose id matches this watcher's item, sets its count,
 * saves the whole list back and hands that same list to the adapter, so the adapter's items match
 * what was stored. Any failure in that sequence shows a short error toast instead.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import model.ZikarItem;
import app.settings.AppSettings;

public final class LimitTextWatcher
        implements
            TextWatcher {

    public final ZikarAdapter adapter;
    public final ZikarAdapter.ZikarViewHolder holder;
    public final ZikarItem item;

    public LimitTextWatcher(
            ZikarAdapter adapter, ZikarAdapter.ZikarViewHolder holder, ZikarItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Acting only while the field has focus skips text set by code on an unfocused field, such
        // as the setText call in onBindViewHolder.
        if (holder.limitEdit.isFocused()) {
            ZikarAdapter adapter = this.adapter;
            final String key = item.id;
            final String value = holder.limitEdit.getText().toString();
            EditText limitEdit = holder.limitEdit;
            try {
                ArrayList<ZikarItem> targetedArray = AppSettings.getZikars(adapter.context);
                for (ZikarItem zikarItem : targetedArray) {
                    if (Objects.equals(zikarItem.id, key)) {

                        int index              = targetedArray.indexOf(zikarItem);
                        ZikarItem targetedItem = targetedArray.get(index);
                        // The count falls back to 1 for empty, non-numeric or below-one input:
                        // "0", "" or "abc" store 1, while "25" stores 25.
                        int i                  = 1;
                        try {
                            if (value != null) {
                                if (Integer.parseInt(value) >= 1) {
                                    i = Integer.parseInt(value);
                                }
                            }
                        } catch (Exception e) {

                        }
                        targetedItem.count = i;
                        break;
                    }
                }
                AppSettings.saveZikars(targetedArray, adapter.context);
                // Swapping in the reloaded list keeps later binds and lookups on the saved data;
                // no notify call is made, so rows are not redrawn while the user types.
                adapter.items = targetedArray;
            } catch (Exception ex) {
                Toast.makeText(adapter.context, "Error ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
