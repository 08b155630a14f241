/*
 * Binds the stored zikar list to RecyclerView rows, each either an editable card with text, a
 * repeat count, a select checkbox and a drag-or-delete button, or an add card for an item flagged
 * as adding. Every bind builds fresh listeners tied to that row and item: the watchers persist
 * edits through AppSettings and replace items, the checkbox listener writes
 * AppState.selectedZikarId, and the add and delete buttons post EventBus events. The adapter
 * registers itself on the default EventBus at its first bind and from then on adds a new zikar
 * whenever an AddZikarFieldsEvent arrives.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import events.AddZikarFieldsEvent;
import model.ZikarItem;
import app.settings.AppSettings;
import app.settings.AppState;

public final class ZikarAdapter extends RecyclerView.Adapter
        implements
        TasbeehItemTouchCallback.AdapterRef {

    /**
     * Shared with the text and count watchers, which replace it with the freshly saved list on
     * each edit; the add handler appends to it in place.
     */
    public ArrayList<ZikarItem> items = new ArrayList<>();
    /**
     * Used for loading fonts, showing toasts and every AppSettings read and write.
     */
    public Context context;

    public ZikarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the item whose id matches AppState.selectedZikarId, or the first item when none matches;
     * an empty list throws IndexOutOfBoundsException.
     */
    public ZikarItem getSelectedItem() {
        String key  = AppState.selectedZikarId;
        int    size = 0;
        for (ZikarItem zikarItem : items) {
            if (Objects.equals(zikarItem.id, key)) {
                size = items.indexOf(zikarItem);
                break;
            }
        }

         return items.get(size);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * EventBus calls this with the event's text and count only after the adapter registered itself
     * in onBindViewHolder, so an adapter that has bound no row receives no add events.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onAddNewZikarFieldsEventChanged(AddZikarFieldsEvent event) {
        // localItems is the same list object as items, so the add below is exactly what saveZikars
        // stores.
        ArrayList<ZikarItem> localItems = items;

        while (true) {
            // Ids run from Zikar_111111 up to Zikar_1111109; a draw that matches an existing id
            // repeats the loop, so the item is only added under an id no current item uses.
            String id = "Zikar_" + (111111 + new Random().nextInt(999999));
            boolean isChecked = false;
            for (ZikarItem item : items) {
                if (item.id.equals(id)) {
                    isChecked = true;
                    break;
                }
            }

            if (!isChecked) {

                String             text  = event.text;
                Integer            count = event.count;
                // New items start with the adding flag false, so they show as an ordinary editable
                // card.
                Boolean            addTasbeehCard = false;
                ZikarItem newItem = new ZikarItem(id, text, count, addTasbeehCard);
                localItems.add(newItem);
                AppSettings.saveZikars(items, context);
                notifyDataSetChanged();
                Toast.makeText(context,"Added Successfully",Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // onCreateViewHolder only ever creates ZikarViewHolder, so the cast holds.
        ZikarViewHolder viewHolder = (ZikarViewHolder) holder;
        ZikarItem       item       = items.get(position);

        viewHolder.textEdit.setText("" + item.text);
        viewHolder.limitEdit.setText("" + item.count);

        Typeface typeface = null;
        // Font and size follow the item's language: arabic gets quran_majeed at 22sp, english gets
        // poppins_regular at 14sp, and any other value keeps a null typeface, the default, at
        // 28sp.
        Integer  textSize = 28;
        if (item.getLanguage().equals("arabic")) {
            typeface = ResourcesCompat.getFont(this.context, R.font.quran_majeed);
            textSize = 22;
        } else if (item.getLanguage().equals("english")) {
            typeface = ResourcesCompat.getFont(this.context, R.font.poppins_regular);
            textSize = 14;
        }

        viewHolder.textEdit.setTypeface(typeface);
        viewHolder.textEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Both focus listeners swap the same row icon, so focusing either field turns the drag
        // button into a delete button.
        viewHolder.textEdit.setOnFocusChangeListener(new ZikarFocusListener(viewHolder));
        viewHolder.limitEdit.setOnFocusChangeListener(new LimitFocusListener(viewHolder));

        // A reused row drops the watchers of the zikar it showed before.
        viewHolder.textEdit.removeTextChangedListener(viewHolder.textWatcher);
        viewHolder.textWatcher = new ZikarTextWatcher(this, viewHolder, item);
        viewHolder.textEdit.addTextChangedListener(viewHolder.textWatcher);

        viewHolder.limitEdit.removeTextChangedListener(viewHolder.limitWatcher);
        viewHolder.limitWatcher = new LimitTextWatcher(this, viewHolder, item);
        viewHolder.limitEdit.addTextChangedListener(viewHolder.limitWatcher);

        // Listeners are rebuilt on every bind so each one captures the item this reused row now
        // shows.
        viewHolder.checkBox.setOnClickListener(new ZikarSelectListener(this, item));

        // The button only acts as delete while one of this row's fields has focus; otherwise the
        // click does nothing.
        viewHolder.dragButton.setOnClickListener(
                new ZikarEditClickListener(viewHolder, position, item));

        viewHolder.addCard.setOnClickListener(new AddZikarClickListener());

        // Checked state comes only from AppState.selectedZikarId and is set on both branches,
        // overwriting whatever a reused row showed before.
        if (Objects.equals(AppState.selectedZikarId, item.id)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // An item flagged adding shows only the add card; every other item shows only the zikar
        // card.
        if (item.adding) {
            viewHolder.addCard.setVisibility(View.VISIBLE);
            viewHolder.parentCard.setVisibility(View.GONE);
        } else {
            viewHolder.addCard.setVisibility(View.GONE);
            viewHolder.parentCard.setVisibility(View.VISIBLE);
        }

        // register zikar add event

        if (!EventBus.getDefault().isRegistered(this)) {
            // The check keeps repeated binds from registering twice, which EventBus rejects with
            // an exception.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself while still applying the
        // parent's layout params.
        View targetItem = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.zikar_list_item, parent, false);


        return new ZikarViewHolder(targetItem);
    }

    /**
     * Looks up the row's views once; textWatcher and limitWatcher hold the watchers added at the
     * last bind so the next bind can remove them before adding its own.
     */
    public final class ZikarViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView parentCard;
        public MaterialCardView addCard;
        public EditText         textEdit;
        public EditText         limitEdit;
        public ImageView        icon;
        public RelativeLayout   dragButton;
        public CheckBox         checkBox;
        public TextWatcher      textWatcher;
        public TextWatcher      limitWatcher;

        public ZikarViewHolder(View itemView) {
            super(itemView);
            parentCard = itemView.findViewById(R.id.zikarParent);
            addCard    = itemView.findViewById(R.id.addZikarParent);

            textEdit   = itemView.findViewById(R.id.zikarTxt);
            limitEdit  = itemView.findViewById(R.id.limitTxt);
            icon       = itemView.findViewById(R.id.zikarIc);
            checkBox   = itemView.findViewById(R.id.zikarCheckbox);
            dragButton = itemView.findViewById(R.id.dragAndDelBtn);
        }
    }
}
