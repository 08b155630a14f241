/*
 * Runs the tasbeeh counter screen. onCreate picks a light or dark style from the saved setting,
 * inflates the layout, and builds the dialogs for the zikar list, adding a zikar, deleting one,
 * resetting the count and the premium offer. Several of these dialogs are parked in DialogHolder
 * so event handlers can reach them. Counting is handed to a CounterPresenter built from the
 * counter views and the zikar adapter. Other classes talk back through the default EventBus, whose
 * subscribers here show dialogs, recolor the counter for a chosen theme and refresh the text for a
 * selected zikar; registration happens only after every view is bound and is undone in onDestroy.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.color.MaterialColors;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Objects;

import app.ayat.CounterThemeAdapter;
import app.ayat.ThemeAdapter;
import app.ui.CounterPresenter;
import dialogs.DialogHolder;
import events.AddZikarEvent;
import events.AddZikarFieldsEvent;
import events.CounterThemeSelectedEvent;
import events.ShowPremiumModalEvent;
import events.ZikarSelectedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.models.CounterTheme;
import models.PremiumDialogController;
import models.ZikarEditEvent;
import model.ZikarItem;
import app.settings.AppSettings;
import app.settings.AppState;

/**
 * The public view and adapter fields are bound in onCreate and are null until then, so every
 * subscriber method below depends on onCreate having finished.
 */
public class TasbeehActivity extends AppCompatActivity {

    public BottomSheetDialog duaThemeSheet, counterThemeSheet;
    public RecyclerView themesRecyclerView, counterThemesRecyclerView;
    public ThemeAdapter themeAdapter;
    public CounterThemeAdapter counterThemeAdapter;
    public RelativeLayout incCounterBtn,resetCounterBtn,decCounterBtn, confirmResetBtn, cancelResetBtn, confirmDeleteBtn, cancelDeleteBtn, addZikarConfirmBtn, addZikarCancelBtn, togglePaletteBtn, toggleLockBtn, toggleSoundBtn, toggleVibrationBtn, hideCounterBodyBtn;
    public ImageView lockIcon, soundIcon, vibrationIcon, counterBgImg;
    public RecyclerView zikarsRecView;
    public ZikarAdapter zikarAdapter;
    public LinearLayoutManager zikarLayoutManager;
    /**
     * resetCounterDialog and resetCounterDialogLg inflate the same layout; only the Lg dialog and
     * its buttons are handed to the counter presenter.
     */
    public Dialog resetCounterDialog, resetCounterDialogLg, zikarListDialog;
    public ProgressBar counterProgressBar;
    public EditText addZikarLimitEditTxt, addZikarNameEditTxt;
    public ScrollView bgCounterScroll;
    public ImageButton zikarListCloseBtn, zikarListSaveBtn;
    public MaterialCardView zikarParent;
    public TextView counterText,totCounterTxt, tasbeehTxt, zikarLimitTxt,addZikarErrorMsgTxt;
    public LinearLayout addZikarErrorMsgParent;
    @Subscribe
    public void OnShowPremiumModalChangeEvent(ShowPremiumModalEvent event){
        // Only events tagged with source "main" open the premium dialog here;
        // themeAdapter.premiumSource is set to that value in onCreate.
        if(Objects.equals(event.source,"main")){
            DialogHolder.premiumDialogController.dialog.show();
        }

    }

    @Subscribe
    public void onAddNewZikarEventChanged(AddZikarEvent event){
        // The dialog is built in onCreate and stored in DialogHolder; its input checks run in the
        // addZikarConfirmBtn listener.
        DialogHolder.addZikar.show();
    }
    @Subscribe
    public void onCounterThemeChangedEvent(CounterThemeSelectedEvent event) {
        // themeId is used directly as an index into AppSettings.counterThemes, so it must be a
        // valid position in that list.
        CounterTheme theme = AppSettings.counterThemes.get(event.themeId);

        GradientDrawable incTgDr = MainActivity.createSolidShape(Color.parseColor(theme.color));
        int duaTextColor = Color.parseColor(theme.color);
        int titleBgColor = Color.parseColor(theme.secondaryColor);
        // The color is resolved through vibrationIcon's context, so that view must already be
        // bound when this runs.
        int primaryBgColor = MaterialColors.getColor(vibrationIcon, R.attr.bgSecondary);
        int progressBgColor = Color.parseColor("#FFFFFF");
        int whiteColor = Color.parseColor("#00FFFFFF");
        int counterBgImage = theme.imageRes;
        // The increment button gets its own shape, while the decrement and reset buttons share the
        // single incTgDr drawable.
        incCounterBtn.setBackground(MainActivity.createSolidShape(Color.parseColor(theme.color)));
        decCounterBtn.setBackground(incTgDr);
        resetCounterBtn.setBackground(incTgDr);


        // Title themes hide the background image and paint the scroll area with the style's
        // bgSecondary color. Other themes show the theme's image behind a scroll area colored
        // #00FFFFFF, which has zero alpha, so the image shows through.
        if (theme.isTitle) {
            counterBgImg.setVisibility(View.GONE);
            bgCounterScroll.setBackgroundColor(primaryBgColor);
        } else {
            counterBgImg.setImageResource(counterBgImage);
            counterBgImg.setVisibility(View.VISIBLE);
            bgCounterScroll.setBackgroundColor(whiteColor);
        }
        // The progress fill is always white, while the track takes the theme's main color.
        counterProgressBar.setProgressTintList(ColorStateList.valueOf(progressBgColor));
        counterProgressBar.setBackgroundTintList(ColorStateList.valueOf(duaTextColor));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Example: "system_default_theme" with night mode on becomes "dark". Any value other than
        // "dark", including unknown ones, ends on the light style.
        String theme = AppSettings.getTheme(getBaseContext());

        if (Objects.equals(theme, "system_default_theme")) {
            int currentNightMode = getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
                theme = "white";
            } else {
                theme = "dark";
            }
        }

        if (Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);

        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_light);
        }
        // setTheme runs before super.onCreate and setContentView so that the chosen style applies
        // to every inflated view.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tasbeeh);
        zikarParent = findViewById(R.id.zikarParent);
        // Full-screen list of zikars, opened by tapping zikarParent and closed by its close or
        // save button or by selecting a zikar.
        zikarListDialog = new Dialog(TasbeehActivity.this, R.style.FullScreen_Dialog);
        zikarListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zikarListDialog.setCancelable(true);
        zikarListDialog.setContentView(R.layout.zikar_list_fullscreen_dialog);
        zikarListCloseBtn = zikarListDialog.findViewById(R.id.zikarListDialogCloseBtn);
        zikarListSaveBtn = zikarListDialog.findViewById(R.id.zikarListDialogSaveBtn);
        zikarsRecView = zikarListDialog.findViewById(R.id.zikarsRecView);
        zikarAdapter = new ZikarAdapter(this.getBaseContext());
        zikarLayoutManager = new LinearLayoutManager(this.getBaseContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter is filled from the stored zikars before anything reads it; getSelectedItem
        // later depends on these items.
        zikarAdapter.items = AppSettings.getZikars(getBaseContext());
        zikarAdapter.notifyDataSetChanged();
        Dialog addZikar = new Dialog(
                TasbeehActivity.this,
                android.R.style.Theme_Material_Light_Dialog_MinWidth
        );
        addZikar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addZikar.setCancelable(true);
        addZikar.setContentView(R.layout.add_zikar_dialog);
        addZikar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // DialogHolder is static, so subscriber methods and other classes can show or dismiss this
        // dialog without holding the activity.
        DialogHolder.addZikar = addZikar;
        addZikarConfirmBtn = addZikar.findViewById(R.id.addZikarConfirmBtn);
        addZikarCancelBtn = addZikar.findViewById(R.id.addZikarCancelBtn);
        addZikarNameEditTxt = addZikar.findViewById(R.id.addZikarNameEditTxt);
        addZikarLimitEditTxt = addZikar.findViewById(R.id.addZikarLimitEditTxt);
        addZikarErrorMsgParent = addZikar.findViewById(R.id.addZikarErrorMsgParent);
        addZikarErrorMsgTxt = addZikar.findViewById(R.id.addZikarErrorMsgTxt);
        theme = AppSettings.getTheme(getBaseContext());
        Dialog premiumDialog = new Dialog(
                TasbeehActivity.this,
                android.R.style.Theme_Material_Light_Dialog_MinWidth
        );
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogHolder.premiumDialogController= new PremiumDialogController(premiumDialog);
        DialogHolder.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

        Dialog confirmDelete = new Dialog(
                TasbeehActivity.this,
                android.R.style.Theme_Material_Light_Dialog_MinWidth
        );
        confirmDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDelete.setCancelable(true);
        confirmDelete.setContentView(R.layout.confirm_delete_dialog);
        confirmDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogHolder.confirmDelete = confirmDelete;
        confirmDeleteBtn = confirmDelete.findViewById(R.id.confirmBtn);
        cancelDeleteBtn = confirmDelete.findViewById(R.id.cancelBtn);


        // The callback allows no drag or swipe; it only resets item visuals when a touch ends.
        TasbeehItemTouchCallback callback = new TasbeehItemTouchCallback(zikarAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);




        itemTouchHelper.attachToRecyclerView(zikarsRecView);

        zikarsRecView.setLayoutManager(zikarLayoutManager);
        zikarsRecView.setAdapter(zikarAdapter);

        RelativeLayout fullScreenCounterParent = findViewById(R.id.fullScreenCounterParent);
        counterBgImg = findViewById(R.id.counterBgImg);
        toggleLockBtn = findViewById(R.id.toggleCounterIncLockBtn);
        togglePaletteBtn = findViewById(R.id.toggleCounterIncPaletteBtn);
        toggleVibrationBtn = findViewById(R.id.toggleCounterIncVibrationBtn);
        toggleSoundBtn = findViewById(R.id.toggleCounterIncSoundBtn);

        soundIcon = findViewById(R.id.counterSoundIcon);
        vibrationIcon = findViewById(R.id.counterVibrationIcon);
        lockIcon = findViewById(R.id.counterLockIcon);
        counterProgressBar = findViewById(R.id.counterCircleProgressBar);

        tasbeehTxt = findViewById(R.id.tasbeehTxt);
        zikarLimitTxt = findViewById(R.id.zikarLimitTxt);
        totCounterTxt = findViewById(R.id.totCounterTxtLg);
        hideCounterBodyBtn = findViewById(R.id.hideCounterBodyBtnLg);
        decCounterBtn = findViewById(R.id.decCounterBtnLg);
        incCounterBtn = findViewById(R.id.incCounterBtnLg);
        resetCounterBtn = findViewById(R.id.resetCounterBtnLg);
        counterText = findViewById(R.id.counterTextLg);
        bgCounterScroll = findViewById(R.id.bgCounterParent);
        resetCounterDialog = new Dialog(
                TasbeehActivity.this,
                android.R.style.Theme_Material_Light_Dialog_MinWidth
        );
        resetCounterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetCounterDialog.setCancelable(true);
        resetCounterDialog.setContentView(R.layout.reset_counter_dialog);
        resetCounterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        resetCounterDialogLg = new Dialog(
                TasbeehActivity.this,
                android.R.style.Theme_Material_Light_Dialog_MinWidth
        );
        resetCounterDialogLg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetCounterDialogLg.setCancelable(true);
        resetCounterDialogLg.setContentView(R.layout.reset_counter_dialog);
        resetCounterDialogLg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confirmResetBtn = resetCounterDialogLg.findViewById(R.id.confirmBtn);
        cancelResetBtn = resetCounterDialogLg.findViewById(R.id.cancelBtn);

        RelativeLayout resetDialogConfirmBtn = resetCounterDialog.findViewById(R.id.confirmBtn);
        RelativeLayout resetDialogCancelBtn = resetCounterDialog.findViewById(R.id.cancelBtn);


        // Apply Counter Theme Here
        ArrayList<CounterTheme> themeArray = new ArrayList<>();

        // AppSettings.counterThemes is replaced by a new empty list before each getCounterThemes
        // call, here and again when the theme picker is set up.
        AppSettings.counterThemes = themeArray;
        AppSettings.getCounterThemes();
        AppSettings.getActiveCounterTheme(getBaseContext());

        // Setup Dua Theme Picker BottomSheet
        duaThemeSheet = new BottomSheetDialog(TasbeehActivity.this);
        duaThemeSheet.setContentView(R.layout.dua_theme_bottom_sheet);



        // Setup Counter Theme Picker BottomSheet
        counterThemeSheet = new BottomSheetDialog(TasbeehActivity.this);
        counterThemeSheet.setContentView(R.layout.counter_theme_bottom_sheet);

        counterThemesRecyclerView = counterThemeSheet.findViewById(R.id.counterThemesRecyclerView);

        counterThemeAdapter = new CounterThemeAdapter(this);

        ArrayList<CounterTheme> counterThemeArray = new ArrayList<>();

        AppSettings.counterThemes = counterThemeArray;
        // The picker lists whatever getCounterThemes returns and scrolls horizontally.
        counterThemeAdapter.counterThemes = AppSettings.getCounterThemes();
        counterThemeAdapter.notifyDataSetChanged();

        LinearLayoutManager counterThemeLayoutManager = new LinearLayoutManager(TasbeehActivity.this, LinearLayoutManager.VERTICAL, false);

        counterThemesRecyclerView.setAdapter(counterThemeAdapter);
        counterThemesRecyclerView.setLayoutManager(new LinearLayoutManager(TasbeehActivity.this, LinearLayoutManager.HORIZONTAL, false));


        // The saved theme is applied by calling the handler directly. This runs after all counter
        // views are bound, since the handler reads them, and before bus registration.
        Integer activeThemeId = AppSettings.getActiveCounterTheme(getBaseContext());
        CounterThemeSelectedEvent activeThemeEvent = new CounterThemeSelectedEvent(activeThemeId);
        onCounterThemeChangedEvent(activeThemeEvent);


        // Setup Theme RecyclerView
        themesRecyclerView = duaThemeSheet.findViewById(R.id.themesRecyclerView);

        themeAdapter = new ThemeAdapter(this);
        themeAdapter.themes = AppSettings.getDuaThemes();
        themeAdapter.notifyDataSetChanged();
        // Ties the theme picker's premium prompts to the "main" check in
        // OnShowPremiumModalChangeEvent.
        themeAdapter.premiumSource = "main";

        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(TasbeehActivity.this, LinearLayoutManager.VERTICAL, false);

        themesRecyclerView.setAdapter(themeAdapter);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(TasbeehActivity.this, LinearLayoutManager.HORIZONTAL, false));


        togglePaletteBtn.setOnClickListener(view -> counterThemeSheet.show());

        // Implementing Tasbeeh Counter Class
        new CounterPresenter(counterProgressBar, totCounterTxt, counterText, this.getBaseContext(), resetCounterBtn, decCounterBtn, incCounterBtn, lockIcon, vibrationIcon, soundIcon, toggleLockBtn, toggleVibrationBtn, toggleSoundBtn, cancelResetBtn,confirmResetBtn, resetCounterDialogLg, zikarAdapter, zikarLimitTxt);
        // Hiding the counter body closes the whole activity.
        hideCounterBodyBtn.setOnClickListener(this::onClick);
        zikarParent.setOnClickListener(view -> {
            zikarListDialog.show();
        });
        zikarListCloseBtn.setOnClickListener(view -> {
           zikarListDialog.dismiss();
        });
        // A tap only closes the list; a long press clears the stored zikars as described below.
        zikarListSaveBtn.setOnClickListener(view -> {
            zikarListDialog.dismiss();
        });
        // Only "zikars" is removed from APP_SETTING_PREFS, and the cached list with it, so the
        // list shown is rebuilt from the built-in entries. Returning false leaves the long press
        // unconsumed, so the click listener can still fire on release.
        zikarListSaveBtn.setOnLongClickListener(view -> {
            SharedPreferences.Editor editor = this.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
            editor.remove("zikars");
            editor.apply();
            AppSettings.zikars = null;
            zikarAdapter.items = AppSettings.getZikars(getBaseContext());
            zikarAdapter.notifyDataSetChanged();
            Toast.makeText(TasbeehActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
            return false;
        });
        // The premium dialog's reward button hands this activity to HomeActivity.showRewardedAd.
        DialogHolder.watchRewardAdBtn.setOnClickListener(view -> {
            HomeActivity.showRewardedAd(TasbeehActivity.this);
        });
        // Deletes the zikar whose id was put in AppState.deleteZikarId before the confirm dialog
        // opened. The size check sits inside the loop, so with exactly two entries the first pass
        // shows the toast and removes nothing. Otherwise the first matching id is removed and the
        // loop stops at once, since continuing a for-each after remove would throw
        // ConcurrentModificationException. The list is saved in either case.
        confirmDeleteBtn.setOnClickListener(view -> {
            ZikarAdapter adapter = zikarAdapter;
            String deleteId = AppState.deleteZikarId;
            ArrayList<ZikarItem> zikars = AppSettings.getZikars(adapter.context);
            for (ZikarItem zikar : zikars) {
                if (zikars.size() == 2) {
                    Toast.makeText(adapter.context, "Last Zikar cannot be deleted.", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Objects.equals(zikar.id, deleteId)) {
                    zikars.remove(zikars.indexOf(zikar));
                    break;
                }
            }
            AppSettings.saveZikars(zikars, adapter.context);
            adapter.items = zikars;
            // If the deleted zikar was the selected one, the selection moves to the entry at index
            // 1, so at least two items must remain here.
            if (Objects.equals(deleteId, AppState.selectedZikarId)) {
                AppState.selectedZikarId = adapter.items.get(1).id;
            }
            adapter.notifyDataSetChanged();
            // Cleared so that a later confirm cannot act on a stale id.
            AppState.deleteZikarId = null;
            DialogHolder.confirmDelete.dismiss();
        });
        addZikarConfirmBtn.setOnClickListener(view -> {
            String name = addZikarNameEditTxt.getText().toString();
            String limitValue = addZikarLimitEditTxt.getText().toString();
            // Limits below 1 or unparsable input fall back to 1
            int parsedLimit;
            if (limitValue != null) {
                try {
                    // Examples: "33" gives 33; "0" or "-5" gives 1; "abc" throws
                    // NumberFormatException and gives 1.
                    if (Integer.parseInt(limitValue) >= 1) {
                        parsedLimit = Integer.parseInt(limitValue);
                    } else {
                        parsedLimit = 1;
                    }
                } catch (Exception e) {
                    parsedLimit = 1;
                }
            } else {
                parsedLimit = 1;
            }
            Integer limit = parsedLimit;
            // An empty limit field is rejected below, even though the parse above would already
            // have turned it into 1.
            String checkValue = addZikarLimitEditTxt.getText().toString();
               if(name.length() == 0){
                Toast.makeText(TasbeehActivity.this, "Zikar Name Cannot be Null", Toast.LENGTH_LONG).show();
                addZikarErrorMsgParent.setVisibility(View.VISIBLE);
                addZikarErrorMsgTxt.setText("Zikar Name Cannot be Null");
            }else if(checkValue.length() == 0){
                Toast.makeText(TasbeehActivity.this, "Zikar Limit Cannot be Null", Toast.LENGTH_LONG).show();
                addZikarErrorMsgParent.setVisibility(View.VISIBLE);
                addZikarErrorMsgTxt.setText("Zikar Limit Cannot be Nul");
            }else {
                addZikarErrorMsgParent.setVisibility(View.GONE);
                // The new zikar is not built here: the name and limit go out on the bus for a
                // subscriber elsewhere, then the dialog closes and both fields are cleared for the
                // next entry.
                AddZikarFieldsEvent addZikarFieldsEvent = new AddZikarFieldsEvent(name, limit);
                EventBus.getDefault().post(addZikarFieldsEvent);
                DialogHolder.addZikar.dismiss();
                addZikarNameEditTxt.setText("");
                addZikarLimitEditTxt.setText("");
            }
        });
        addZikarCancelBtn.setOnClickListener(view -> {
            DialogHolder.addZikar.dismiss();
        });
        cancelDeleteBtn.setOnClickListener(view -> {
            DialogHolder.confirmDelete.dismiss();
        });
        // Registration comes only after every field and listener is set, so an incoming event
        // never finds unbound views.
        EventBus.getDefault().register(this);
        // Shows the current selection once at start by calling the handler directly rather than
        // waiting for an event.
        ZikarItem zikarItem = zikarAdapter.getSelectedItem();
        ZikarSelectedEvent zikarSelectedEvent = new ZikarSelectedEvent(zikarItem);
        onZikarEventChanged(zikarSelectedEvent);
    }
    /**
     * A ZikarEditEvent only opens the delete confirmation; the id to delete must already be in
     * AppState.deleteZikarId.
     */
    @Subscribe
    public void onPositionEventChanged(ZikarEditEvent event) {
        DialogHolder.confirmDelete.show();


    }
    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onZikarEventChanged(ZikarSelectedEvent event) {
        Log.d("TAG", "onZikarEventChanged: "+event.zikar.text);
        // The event's zikar drives only the log and the font choice, while the text and limit
        // shown come from zikarAdapter.getSelectedItem(), so the two should agree.
        ZikarItem zikarItem = event.zikar;
        tasbeehTxt.setText(zikarAdapter.getSelectedItem().text);
        // Progress is shown as count over limit: counterIndex 5 with a limit of 33 shows "5/33" in
        // both zikarLimitTxt and totCounterTxt.
        zikarLimitTxt.setText(AppState.getInstance().counterIndex+"/"+zikarAdapter.getSelectedItem().count);
        counterText.setText(""+AppState.getInstance().counterIndex);
        counterText.setText(""+AppState.getInstance().counterIndex);
        totCounterTxt.setText(AppState.getInstance().counterIndex+"/"+zikarAdapter.getSelectedItem().count);
        zikarListDialog.dismiss();
        Typeface duaTextTypeface = null;
        Integer duaTextSize = 28;
        // Arabic uses quran_majeed at 28sp and English uses poppins_regular at 16sp. Any other
        // language keeps 28sp with a null typeface, which falls back to the default font.
        // getLanguage() must not return null, or equals throws.
        if (zikarItem.getLanguage().equals("arabic")) {
            duaTextTypeface = ResourcesCompat.getFont(this.getBaseContext(), R.font.quran_majeed);
            duaTextSize = 28;
        } else if (zikarItem.getLanguage().equals("english")) {
            duaTextTypeface = ResourcesCompat.getFont(this.getBaseContext(), R.font.poppins_regular);
            duaTextSize = 16;
        }
        tasbeehTxt.setTypeface(duaTextTypeface);
        tasbeehTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, duaTextSize);


           }

    /**
     * Used as the hide button's click listener through a method reference.
     */
    private void onClick(View view) {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration from onCreate; without it the bus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
