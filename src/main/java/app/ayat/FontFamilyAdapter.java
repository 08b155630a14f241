/*
 * Shows each FontFamilyItem as a row drawn in its own typeface. The row whose typeface is the same
 * object as AppState.typeface gets a check mark. Each row's click goes to FontFamilyClickListener,
 * which is given this adapter and the item so it can refresh the list after a choice.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.models.FontFamilyItem;
import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.R;

public final class FontFamilyAdapter extends RecyclerView.Adapter {

    /**
     * Filled by the caller; onBindViewHolder and getItemCount read it in order.
     */
    public ArrayList<FontFamilyItem> fontFamilies = new ArrayList<>();

    public final class FontFamilyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout fontFamilyParent;
        public ImageView checkIc;
        public TextView fontFamilyTxt;

        public FontFamilyViewHolder(View itemView) {
            super(itemView);
            fontFamilyParent = itemView.findViewById(R.id.fontFamilyParent);
            checkIc = itemView.findViewById(R.id.checkIc);
            fontFamilyTxt = itemView.findViewById(R.id.fontFamilyTxt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                           .inflate(R.layout.font_families_list_item, parent, false);
        return new FontFamilyViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 @SuppressLint("RecyclerView") int position) {
        FontFamilyViewHolder holder = (FontFamilyViewHolder) viewHolder;
        FontFamilyItem fontFamily = fontFamilies.get(position);
        // A reference comparison: only the very same Typeface instance counts as selected, not an
        // equal one.
        if (AppState.typeface == fontFamily.typeface) {
            holder.checkIc.setVisibility(View.VISIBLE);
        } else {
            holder.checkIc.setVisibility(View.GONE);
        }
        // Each row renders its label in the font it stands for.
        holder.fontFamilyTxt.setTypeface(fontFamily.typeface);

        holder.fontFamilyParent.setOnClickListener(new FontFamilyClickListener(this, fontFamily));
    }

    @Override
    public int getItemCount() {
        return fontFamilies.size();
    }
}
