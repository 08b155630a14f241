/*
 * Binds a list of CounterTheme entries into selectable cards. Each card shows three oval swatches
 * in the theme's color, a background image or a plain card, the theme number, and a check, a lock
 * or no marker. The selected card is the one whose position equals the active counter theme
 * position stored in AppSettings. For the other cards, premium status and each theme's locked flag
 * pick the marker. Taps go to ThemeClickListener with the row position, and after the first bind
 * the adapter rebinds every row whenever a CounterThemeListUpdatedEvent arrives on the default
 * EventBus.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import app.models.CounterTheme;
import app.settings.AppSettings;
import app.settings.PremiumStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ixvinex.soft.islamic.duaequnoot.R;

public final class CounterThemeAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in onBindViewHolder and getItemCount; callers fill it directly and have to
     * notify the adapter after changing it.
     */
    public ArrayList<CounterTheme> counterThemes = new ArrayList<>();
    /**
     * Used during binding to read the active theme position and the premium status.
     */
    public Context context;

    public CounterThemeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds each row's child views, found once per inflated row, so binding does not repeat
     * findViewById.
     */
    public final class CounterThemeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout grandParent;
        public RelativeLayout themePreviewColor;
        public RelativeLayout resetBtnThemePreviewColor;
        public RelativeLayout decBtnThemePreviewColor;
        public TextView themeNameTxt;
        public ImageView checkIcon;
        public RelativeLayout checkIconParent;
        public MaterialCardView cardView;
        public ImageView counterBgImg;

        public CounterThemeViewHolder(View itemView) {
            super(itemView);
            grandParent = itemView.findViewById(R.id.grandParent);
            themePreviewColor = itemView.findViewById(R.id.themePreviewColor);
            resetBtnThemePreviewColor = itemView.findViewById(R.id.resetBtnThemePreviewColor);
            decBtnThemePreviewColor = itemView.findViewById(R.id.decBtnThemePreviewColor);
            themeNameTxt = itemView.findViewById(R.id.themeNameTxt);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            checkIconParent = itemView.findViewById(R.id.checkIconParent);
            cardView = itemView.findViewById(R.id.cardId);
            counterBgImg = itemView.findViewById(R.id.counterBgImg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.counter_theme_list_item, parent, false);
        return new CounterThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 @SuppressLint("RecyclerView") int position) {
        CounterThemeViewHolder holder = (CounterThemeViewHolder) viewHolder;
        CounterTheme counterTheme = counterThemes.get(position);
            // Color.parseColor throws IllegalArgumentException if the theme's color string is not
            // a form it accepts, such as "#RRGGBB" or "#AARRGGBB"; the same color fills all three
            // swatches.
            holder.themePreviewColor.setBackground(createOvalDrawable(Color.parseColor(counterThemes.get(position).color)));
            holder.resetBtnThemePreviewColor.setBackground(createOvalDrawable(Color.parseColor(counterThemes.get(position).color)));
            holder.decBtnThemePreviewColor.setBackground(createOvalDrawable(Color.parseColor(counterThemes.get(position).color)));

        // Resolved through the card's themed context, so it follows whichever app theme is active.
        final int BG_COLOR = MaterialColors.getColor(holder.cardView, R.attr.bgAyatSecondary);
        // Title entries get a plain card in the secondary background color instead of an image.
        if (counterTheme.isTitle){
            holder.counterBgImg.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(BG_COLOR);
        } else {
            // Both branches set visibility explicitly because a recycled holder keeps the state of
            // the row it showed before.
            holder.counterBgImg.setImageResource(counterThemes.get(position).imageRes);
            holder.counterBgImg.setVisibility(View.VISIBLE);
        }

        // Concatenating with an empty string turns the number into text before it goes to setText.
        holder.themeNameTxt.setText(counterThemes.get(position).number+"");



        // The stored active position is compared with the adapter position, so the order of
        // counterThemes must match the indexes AppSettings stores.
        if (AppSettings.getActiveCounterTheme(context) == position) {
            final int textThemeColor =
                    MaterialColors.getColor(holder.grandParent, R.attr.textTheme);
            // The selected card gets a 7 px stroke in the textTheme color; unselected cards get 1
            // px in textMuted.
            holder.cardView.setStrokeWidth(7);
            holder.cardView.setStrokeColor(textThemeColor);
            holder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIconParent.setVisibility(View.VISIBLE);
        } else {
            final int mutedColor = MaterialColors.getColor(holder.grandParent,
                    R.attr.textMuted);

            holder.cardView.setStrokeWidth(1);
            holder.cardView.setStrokeColor(mutedColor);

            // With premium active, unselected cards show no marker, and INVISIBLE keeps the
            // marker's space in the layout.
            if (PremiumStatus.isPremiumActive(context)) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.checkIconParent.setVisibility(View.INVISIBLE);
            } else if (!counterThemes.get(position).locked) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIconParent.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIconParent.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
            }
        }

        // A new listener is built on each bind and carries the position the row had when it was
        // bound.
        holder.cardView.setOnClickListener(new ThemeClickListener(this, position));

        // EventBus throws if the same subscriber registers twice, so registration is guarded and
        // happens at the first bind rather than in the constructor.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds a filled oval in the given ARGB color, with a new drawable for each call so no two
     * views share one drawable's state.
     */
    public static GradientDrawable createOvalDrawable(int colorInt) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        gd.setColor(colorInt);
        return gd;
    }

    @Override
    public int getItemCount() {
        return counterThemes.size();
    }

    /**
     * EventBus calls this on the posting thread by default, and notifyDataSetChanged has to run on
     * the main thread, so the event needs to be posted from there.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        notifyDataSetChanged();
    }
}
