/*
 * Binds DuaTheme entries into preview cards that show the theme name over either the theme's image
 * or a plain bgPrimary background, with text colors to match. The card whose position equals
 * AppSettings' active dua theme gets a thicker textTheme stroke and a check. Other cards get a
 * thin muted stroke, and premium status and isLocked choose between no marker and a lock. Taps go
 * to DuaThemeClickListener with the position. After the first bind, the adapter rebinds all rows
 * on CounterThemeListUpdatedEvent, the same event the counter theme list listens to.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import app.events.CounterThemeListUpdatedEvent;
import app.models.DuaTheme;
import app.settings.AppSettings;
import app.settings.PremiumStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ixvinex.soft.islamic.duaequnoot.R;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public String premiumSource;

    /**
     * Read by position; its order must match the indexes stored as the active dua theme.
     */
    public ArrayList<DuaTheme> themes = new ArrayList<>();
    public Context context;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Caches a row's views once per inflation; ayatName and ayatTranslation are recolored for each
     * theme in onBindViewHolder.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout grandParent;
        public TextView childTxt;
        public ImageView backgroundImage;
        public MaterialCardView cardView;
        public ImageView checkIcon;
        public RelativeLayout checkIconParent;
        public RelativeLayout cardViewChild;
        public TextView ayatName;
        public TextView ayatTranslation;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            grandParent = itemView.findViewById(R.id.grandParent);
            childTxt = itemView.findViewById(R.id.childTxt);
            backgroundImage = itemView.findViewById(R.id.backgroundImage);
            cardView = itemView.findViewById(R.id.cardId);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            checkIconParent = itemView.findViewById(R.id.checkIconParent);
            cardViewChild = itemView.findViewById(R.id.cardViewChild);
            ayatName = itemView.findViewById(R.id.ayatName);
            TextView ayatTransliteration = itemView.findViewById(R.id.ayatEngTransliteration);
            ayatTranslation = itemView.findViewById(R.id.ayatEngTranslation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                                   .inflate(R.layout.themes_list_item, parent, false);
        return new ThemeViewHolder(v);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 @SuppressLint("RecyclerView") int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        holder.childTxt.setText(themes.get(position).name);

        // Resolved through the row's themed context, so it follows whichever app theme is active.
        final int defaultColor = MaterialColors.getColor(holder.grandParent,
                R.attr.textPrimary);
        // A theme with a backgroundColor draws on the bgPrimary color with textPrimary text. Other
        // themes show their image with fixed #222222 text.
        if (themes.get(position).backgroundColor != null) {
            final int bgColor = MaterialColors.getColor(holder.grandParent, R.attr.bgPrimary);
            holder.cardViewChild.setBackgroundColor(bgColor);
            // INVISIBLE rather than GONE keeps the image's layout space for color themes.
            holder.backgroundImage.setVisibility(View.INVISIBLE);

            // Change text color
            holder.ayatName.setTextColor(defaultColor);
            holder.ayatTranslation.setTextColor(defaultColor);
        } else {
            // Change text color
            holder.ayatName.setTextColor(Color.parseColor("#222222"));
            holder.ayatTranslation.setTextColor(Color.parseColor("#222222"));

            // Set back to VISIBLE because a recycled holder may come from a color theme that hid
            // it.
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.backgroundImage.setImageResource(themes.get(position).imageResId);
        }


        // Reset first so that a recycled holder whose parent was hidden starts out visible; the
        // branches below may hide it again.
        holder.checkIconParent.setVisibility(View.VISIBLE);
        // The stored active index is compared with the adapter position, so list order and stored
        // indexes must agree.
        if (AppSettings.getActiveDuaTheme(context) == position) {
            final int textThemeColor =
                    MaterialColors.getColor(holder.grandParent, R.attr.textTheme);
            // The selected card gets a 3 px stroke in the textTheme color, against 1 px in
            // textMuted for the others.
            holder.cardView.setStrokeWidth(3);
            holder.cardView.setStrokeColor(textThemeColor);


            holder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            final int mutedColor = MaterialColors.getColor(holder.grandParent,
                    R.attr.textMuted);

            holder.cardView.setStrokeWidth(1);
            holder.cardView.setStrokeColor(mutedColor);

            // With premium active, unselected cards show no marker, and INVISIBLE keeps the
            // marker's space.
            if (PremiumStatus.isPremiumActive(context)) {
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.checkIconParent.setVisibility(View.INVISIBLE);
            } else if (!themes.get(position).isLocked) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIconParent.setVisibility(View.GONE);
            } else {
                // A locked theme swaps in the lock drawable; the selected branch sets the check
                // image back when the holder is rebound.
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIconParent.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
            }
        }

        // The listener carries the position the row had when it was bound.
        holder.cardView.setOnClickListener(new DuaThemeClickListener(this, position));

        // EventBus throws if the same subscriber registers twice, so registration is guarded and
        // happens at the first bind.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Runs on the posting thread; RewardAdListener posts this event after a reward so the lock
     * markers are redrawn.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        notifyDataSetChanged();
    }
}
