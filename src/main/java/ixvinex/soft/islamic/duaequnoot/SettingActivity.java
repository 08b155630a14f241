/*
 * Builds the settings screen and turns each control into either a stored preference or an EventBus
 * event that other screens react to. onCreate first resolves the saved theme and applies it before
 * inflating the layout. It then creates the about, font size, translation and premium dialogs and
 * restores the controls from AppSettings and shared preferences. Listeners are attached only after
 * that restore, so restoring does not fire them; the seek bar is the exception, because its
 * listener is attached first. Translation checkboxes post reused event objects and toggle preview
 * texts, the seek bar saves a size and posts a change event, and theme radio buttons post a theme
 * event and recreate the activity. The activity registers on the default EventBus as the last step
 * of onCreate, unregisters in onDestroy, and shares its premium dialog through the static
 * DialogHolder.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.ayat.FontFamilyAdapter;
import dialogs.DialogHolder;
import app.events.EngTranslationEvent;
import app.events.EngTransliterationEvent;
import app.events.FontSizeChangedEvent;
import events.FreePremiumEnabledEvent;
import app.events.HindiTranslationEvent;
import app.events.HindiTransliterationEvent;
import events.ShowPremiumModalEvent;
import app.events.ShowUrduTranslationEvent;
import events.ThemeChangedEvent;
import app.events.UrduHindiRomanChangedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.models.FontFamilyItem;
import models.PremiumDialogController;
import app.settings.AppSettings;
import app.settings.AppState;
import translation.PersianTranslationEvent;

public class SettingActivity extends AppCompatActivity {

    /**
     * Full-screen dialog built from the font size layout; its done and close buttons both dismiss
     * it.
     */
    public Dialog fontSizeDialog;

    /**
     * Full-screen dialog built from the translation layout that holds the preview texts toggled by
     * the checkboxes.
     */
    public Dialog translationDialog;


    /**
     * The seek bar and the preview text are looked up in the activity layout, not inside
     * fontSizeDialog.
     */
    public SeekBar seekBarFS;
    public TextView fontSizePreview;
    public ImageButton backButton;
    public RelativeLayout fontSizeDoneButton;
    public ImageButton translationCloseButton, fontSizeCloseButton;
    public RelativeLayout translationDoneButton;

    public RadioButton systemDefaultThemeRadioButton, lightThemeRadioButton, darkThemeRadioButton;
    public Switch quickSettingSwitch;
    public RelativeLayout quickSettingParent;
    public TextView quickSettingText;
        /**
         * These event objects are reused: each checkbox change overwrites show on the same
         * instance and posts it again, so a subscriber that keeps the object will see later
         * values.
         */
        public EngTranslationEvent engTranslationEvent;
        public EngTransliterationEvent engTransliterationEvent;
        public TextView appVersionText ;

    public RelativeLayout
            shareButton,feedbackButton,rateButton,aboutButton;
    public Dialog aboutDialog;

    public ImageView aboutCloseButton;
    public RecyclerView fontFamiliesList;

    public FontFamilyAdapter fontFamiliesAdapter;
    public LinearLayoutManager layoutManager;

    public CheckBox engTranslationCheckBox, engTranslitCheckBox, urduTranslationCheckBox, urduHindiRomanCheckBox, hindiTranslationCheckBox,
            hindiTranslitCheckBox, persianTranslationCheckBox;
    public TextView engTranslitPreviewText, urduHindiRomanPreviewText,
            engTranslationPreviewText, urduTranslationPreviewText,
            hindiTranslitPreviewText, hindiTranslationPreviewText,
            persianTranslationPreviewText;

    /**
     * Maps bar progress to a size in sp by adding 20, so progress 0 gives 20sp and progress 8
     * gives 28sp; onCreate subtracts the same 20 when it restores the bar.
     */
    public SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int progressInSp = progress + 20;
            fontSizePreview.setTextSize(TypedValue.COMPLEX_UNIT_SP,progressInSp);


                // Posted on every progress change, including one caused by setProgress in
                // onCreate, because fromUser is not checked.
                FontSizeChangedEvent event = new FontSizeChangedEvent();
                EventBus.getDefault().post(event);


            Context context = getBaseContext();
            // Saves the sp size under fontSize in APP_SETTING_PREFS; apply() updates the in-memory
            // preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
            editor.putInt("fontSize", progressInSp);
            editor.apply();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };



    /**
     * Shows the text when bool is true and uses GONE otherwise, so a hidden preview also gives up
     * its layout space; bool is unboxed, so a null value throws.
     */
    public static void setTextVisibility(TextView textView, Boolean bool){
        if(bool){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shared premium dialog only for events whose source equals "setting";
     * Objects.equals makes a null source simply not match.
     */
    @Subscribe
    public void OnShowPremiumModalChangeEvent(ShowPremiumModalEvent e){
        if(Objects.equals(e.source, "setting")){
            DialogHolder.premiumDialogController.dialog.show();
        }
    }





    /**
     * Plays the slide transition whenever the activity finishes, including when the back button
     * calls finish().
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        // A system_default_theme value is resolved from the night bits of uiMode. For example,
        // night mode gives "dark" and anything else gives "white"; any other stored value also
        // falls through to the light style.
        String savedTheme = AppSettings.getTheme(getBaseContext());
        if(Objects.equals(savedTheme, "system_default_theme")) {
            if((getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                savedTheme = "dark";
            }
            else {
                savedTheme = "white";
            }
        }
        if (Objects.equals(savedTheme, "white")){
            setTheme(R.style.Theme_MyApplication_light);
        }
        else if (Objects.equals(savedTheme, "dark")){
            setTheme(R.style.Theme_MyApplication_dark);
        }
        else setTheme(R.style.Theme_MyApplication_light);
        // setTheme must run before super.onCreate and setContentView, or the inflated views would
        // not use the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        backButton = findViewById(R.id.goToDuaBtnId);
        //Create about, font size and translation dialogs below=======================================
        aboutDialog = new Dialog(this, R.style.FullScreen_Dialog);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is set; the same order is kept for each dialog
        // below.
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setCancelable(true);
        aboutDialog.setContentView(R.layout.about_fullscreen_dialog);

        aboutCloseButton = aboutDialog.findViewById(R.id.aboutCloseBtn);
        fontSizeDialog = new Dialog(this, R.style.FullScreen_Dialog);
        translationDialog = new Dialog(this, R.style.FullScreen_Dialog);
        AppSettings.getTheme(getBaseContext());
            // Uses a framework Material light dialog style, independent of the activity theme; the
            // transparent window background lets the layout draw its own shape.
            Dialog premiumDialog = new Dialog(SettingActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Replaces the static holder's controller with this activity's dialog on every onCreate,
        // so the premium subscribers below show and dismiss the dialog created most recently.
        DialogHolder.premiumDialogController = new PremiumDialogController(premiumDialog);
        DialogHolder.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

        systemDefaultThemeRadioButton = findViewById(R.id.themeSystemDefaultRadioButton);
        lightThemeRadioButton = findViewById(R.id.themeLightRadioButton);
        darkThemeRadioButton = findViewById(R.id.themeDarkRadioButton);

        translationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        translationDialog.setCancelable(true);
        translationDialog.setContentView(R.layout.translation_dialog);

        fontSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontSizeDialog.setCancelable(true);
        fontSizeDialog.setContentView(R.layout.adjustfontsize_modal);

        quickSettingSwitch = findViewById(R.id.quickSettingSwitch);
        quickSettingParent = findViewById(R.id.quickSettingParent);
        quickSettingText = findViewById(R.id.quickSettingTxt);

        fontSizeDoneButton = fontSizeDialog.findViewById(R.id.fontSizeDoneBtn);
        fontSizeCloseButton = fontSizeDialog.findViewById(R.id.fontSizeChangeCloseBtn);

        translationDoneButton = translationDialog.findViewById(R.id.translationChangeDoneBtn);
        translationCloseButton = translationDialog.findViewById(R.id.translationChangeCloseBtn);
        // The checkboxes come from the activity layout, while their preview texts come from the
        // translation dialog's layout.
        engTranslationCheckBox = findViewById(R.id.ayatEngTranslationCheckBox);
        engTranslitCheckBox = findViewById(R.id.ayatEngTransliterationCheckBox);
        urduTranslationCheckBox = findViewById(R.id.ayatUrduTranslationCheckBox);
        urduHindiRomanCheckBox = findViewById(R.id.ayatUrduHindiRomanCheckBox);
        hindiTranslationCheckBox = findViewById(R.id.ayatHindiTranslationCheckBox);
        hindiTranslitCheckBox = findViewById(R.id.ayatHindiTransliterationCheckBox);
        persianTranslationCheckBox = findViewById(R.id.ayatPersianTranslationCheckBox);

        engTranslationPreviewText = translationDialog.findViewById(R.id.ayatEngTranslationPreviewTxt);
        engTranslitPreviewText = translationDialog.findViewById(R.id.ayatEngTransliterationPreviewTxt);
        urduTranslationPreviewText = translationDialog.findViewById(R.id.ayatUrduTranslationPreviewTxt);
        persianTranslationPreviewText = translationDialog.findViewById(R.id.ayatPersianTranslationPreviewTxt);
        urduHindiRomanPreviewText = translationDialog.findViewById(R.id.ayatUrduHindiRomanPreviewTxt);
        hindiTranslationPreviewText = translationDialog.findViewById(R.id.ayatHindiTranslationPreviewTxt);
        hindiTranslitPreviewText = translationDialog.findViewById(R.id.ayatHindiTransliterationPreviewTxt);
        appVersionText = findViewById(R.id.appVersionTxt);

        rateButton = findViewById(R.id.rateBtn);
        shareButton = findViewById(R.id.shareBtn);
        feedbackButton = findViewById(R.id.feedbackBtn);
        aboutButton = findViewById(R.id.aboutBtn);

        // The checkboxes are restored before their listeners are set, so this restore posts no
        // events and writes nothing.
        engTranslitCheckBox.setChecked(AppSettings.getShowEngTransliteration(getBaseContext()));
        engTranslationCheckBox.setChecked(AppSettings.getShowEngTranslation(getBaseContext()));
        urduTranslationCheckBox.setChecked(AppSettings.getShowUrduTranslation(getBaseContext()));
        persianTranslationCheckBox.setChecked(AppSettings.getShowPersianTranslation(getBaseContext()));
        urduHindiRomanCheckBox.setChecked(AppSettings.getShowUrduHindiRoman(getBaseContext()));
        hindiTranslationCheckBox.setChecked(AppSettings.getShowHindiTranslation(getBaseContext()));
        hindiTranslitCheckBox.setChecked(AppSettings.getShowHindiTransliteration(getBaseContext()));




        // Each preview starts visible only if its setting is on, matching the checkbox restored
        // just above.
        setTextVisibility(engTranslitPreviewText,AppSettings.getShowEngTransliteration(getBaseContext()));
        setTextVisibility(engTranslationPreviewText,AppSettings.getShowEngTranslation(getBaseContext()));
        setTextVisibility(urduTranslationPreviewText,AppSettings.getShowUrduTranslation(getBaseContext()));
        setTextVisibility(hindiTranslitPreviewText,AppSettings.getShowHindiTransliteration(getBaseContext()));
        setTextVisibility(hindiTranslationPreviewText,AppSettings.getShowHindiTranslation(getBaseContext()));
        setTextVisibility(persianTranslationPreviewText,AppSettings.getShowPersianTranslation(getBaseContext()));
        setTextVisibility(urduHindiRomanPreviewText,AppSettings.getShowUrduHindiRoman(getBaseContext()));


        engTranslationEvent = new EngTranslationEvent();
        engTransliterationEvent = new EngTransliterationEvent();
        // These are final locals because the anonymous listeners below capture them; like the
        // fields, each instance is reused for every post.
        final ShowUrduTranslationEvent urduTranslationEvent = new ShowUrduTranslationEvent();
        final HindiTranslationEvent hindiTranslationEvent = new HindiTranslationEvent();
        final HindiTransliterationEvent hindiTransliterationEvent = new HindiTransliterationEvent();
        final UrduHindiRomanChangedEvent urduHindiRomanEvent = new UrduHindiRomanChangedEvent();
        final PersianTranslationEvent persianTranslationEvent = new PersianTranslationEvent();


        // All this below is for font size adjustment restore=========

        fontSizePreview  = findViewById(R.id.fontSizePreview);

        seekBarFS = findViewById(R.id.adjustFontSizeSeekBarId);
        // The listener is attached before setProgress, so restoring a size that differs from the
        // bar's starting progress runs onProgressChanged, which posts a FontSizeChangedEvent and
        // saves the same size again.
        seekBarFS.setOnSeekBarChangeListener(changeListener);
        fontSizePreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getFontSize(getBaseContext()));
        // Reverses the 20sp offset, so a saved 28 gives progress 8; the cast drops any fraction
        // left after the subtraction.
        seekBarFS.setProgress((int) (AppSettings.getFontSize(getBaseContext()) - 20));

    //=====================================

        try {
            // The try only catches a failure while setting the label and logs it instead of
            // stopping onCreate.
            appVersionText.setText("Version: 1.7 (7)");

        } catch (Exception e) {
            Log.d("TAG", "onCreate: " + e);
        }

        // Store listing address built from this app's package name; both the rate and share
        // buttons use it.
        final String shareLink = "https://play.google.com/store/apps/details?id="
                + getBaseContext().getPackageName()
                ;

        // The feedback address comes from a string resource, so it can be changed without touching
        // this code.
        final String feedbackLink = getBaseContext().getResources().getString(R.string.feedback_link);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can handle the VIEW intent; the catch turns
                // that into a short toast instead of a crash.
                try{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareLink));
                        startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(SettingActivity.this,"Error! Code: S0-9574979 (Rate!)",Toast.LENGTH_SHORT).show();
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        try{
            // Sends the store address as plain text through a chooser, so the user picks the
            // target app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(shareIntent, "Share App Link via"));
        }catch (Exception e){
            Toast.makeText(SettingActivity.this,"Error! Code: S0-9574981 (Share)",Toast.LENGTH_SHORT).show();
        }
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Intent feedbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedbackLink));
                    startActivity(feedbackIntent);
                }catch (Exception e){
                    // Unlike the other buttons, this toast appends the caught exception's text.
                    Toast.makeText(SettingActivity.this,"Error! Code: S0-9574982 (feedback!)  " +e,Toast.LENGTH_SHORT).show();
                }
            }
        });





        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about dialog is cancelable, so the back key closes it as well as the close
                // image.
                aboutDialog.show();
            }
        });

        aboutCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();

            }
        });





//####################### Font Family Recycle view implement =====================

        fontFamiliesList = findViewById(R.id.fontFamiliesRecView);


        // The adapter gets the shared static list below instead of a copy, so font items added by
        // any activity instance show up here.
        fontFamiliesAdapter = new FontFamilyAdapter();

        Context context = getBaseContext();
        // The font list and the typeface live in static fields and outlive this activity, so they
        // are created only when still missing; the typeface defaults to the quran_majeed font.
        if (AppSettings.fontFamilies == null) {
            AppSettings.fontFamilies = new ArrayList<>();
        }
        if (AppState.typeface == null) {
            AppState.typeface = ResourcesCompat.getFont(context, R.font.quran_majeed);
        }
        // Fill the shared font family list with the bundled fonts unless it already holds all four
        if (AppSettings.fontFamilies.size() != 4) {
            AppSettings.fontFamilies.add(new FontFamilyItem(ResourcesCompat.getFont(context, R.font.al_qalam_quran)));
            AppSettings.fontFamilies.add(new FontFamilyItem(ResourcesCompat.getFont(context, R.font.pdms_saleem)));
            AppSettings.fontFamilies.add(new FontFamilyItem(ResourcesCompat.getFont(context, R.font.quran_majeed)));
            AppSettings.fontFamilies.add(new FontFamilyItem(ResourcesCompat.getFont(context, R.font.noorehira)));
        }
        // Because the list is assigned before the adapter is attached, the notify call has no
        // attached view to update; the list becomes visible once setAdapter runs.
        fontFamiliesAdapter.fontFamilies = AppSettings.fontFamilies;
        fontFamiliesAdapter.notifyDataSetChanged();


        fontFamiliesList.setAdapter(fontFamiliesAdapter);


        // A vertical linear layout manager shows the font families as a simple scrolling list.
        layoutManager = new LinearLayoutManager(getBaseContext());
        fontFamiliesList.setLayoutManager(layoutManager);



//####################### Font Family Recycle view implement =====================


        engTranslationCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d("TAG", "onCheckedChanged: "+isChecked);

                        // The handler sets show and posts the event, then updates only the local
                        // preview; it does not write the setting itself.
                        engTranslationEvent.show = isChecked;

                        EventBus.getDefault().post(engTranslationEvent);
                       setTextVisibility(engTranslationPreviewText,isChecked);


                    }
                }
        );

        engTranslitCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d("TAG", "onCheckedChanged BNN 2nd: "+isChecked);
                        // Same pattern for English transliteration: copy the checkbox state into
                        // the reused event, post it, then sync the preview.
                        engTransliterationEvent.show = isChecked;

                        EventBus.getDefault().post(engTransliterationEvent);
                        setTextVisibility(engTranslitPreviewText,isChecked);

                    }
                }
        );

        urduTranslationCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d("TAG", "onCheckedChanged: Urdu Translation");
                        // Urdu translation uses the same pattern, with its own event type and
                        // preview text.
                        urduTranslationEvent.show = isChecked;

                        EventBus.getDefault().post(urduTranslationEvent);
                        setTextVisibility(urduTranslationPreviewText,isChecked);


                    }
                }
        );



        hindiTranslationCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d("TAG", "onCheckedChanged: Translation");
                        // Hindi translation uses the same pattern; the preview toggles after the
                        // post, so subscribers run first under EventBus's default posting mode.
                        hindiTranslationEvent.show = isChecked;

                        EventBus.getDefault().post(hindiTranslationEvent);
                        setTextVisibility(hindiTranslationPreviewText,isChecked);

                    }
                }
        );

        persianTranslationCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Persian translation uses the same pattern, without a log line.
                        persianTranslationEvent.show = isChecked;

                        EventBus.getDefault().post(persianTranslationEvent);
                        setTextVisibility(persianTranslationPreviewText,isChecked);



                    }
                }
        );


        hindiTranslitCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d("TAG", "onCheckedChanged: Hindi Transliteration");
                        // Hindi transliteration uses the same pattern, with its own event and
                        // preview.
                        hindiTransliterationEvent.show = isChecked;

                        EventBus.getDefault().post(hindiTransliterationEvent);
                        setTextVisibility(hindiTranslitPreviewText,isChecked);



                    }
                }
        );

        urduHindiRomanCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The Urdu/Hindi roman checkbox uses the same pattern: set show, post,
                        // then show or hide the matching preview.
                        urduHindiRomanEvent.show = isChecked;

                        EventBus.getDefault().post(urduHindiRomanEvent);

                        setTextVisibility(urduHindiRomanPreviewText,isChecked);
                    }
                }
        );



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // finish() already plays the slide transition, and the call after it requests
                    // the same animation again; a failure here only shows a toast.
                    finish();
                    overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);

                }catch (Exception e){
                    Toast.makeText(SettingActivity.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }


            }
        });


        fontSizeDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The done and close buttons of each dialog behave the same: both only dismiss,
                // and nothing is saved or reverted, because the controls have already applied
                // their changes.
                fontSizeDialog.dismiss();

            }
        });

        translationDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                translationDialog.dismiss();

            }
        });

        translationCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                translationDialog.dismiss();

            }
        });

        fontSizeCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fontSizeDialog.dismiss();

            }
        });


        // Uses the button kept in DialogHolder by this onCreate, so it belongs to this activity's
        // premium dialog; the rewarded ad is started with this activity as context.
        DialogHolder.watchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardedAd(SettingActivity.this);
            }
        });



        //Theme setting here

        final String currentTheme = AppSettings.getTheme(getBaseContext());

        // The radio buttons are checked before their listeners exist, so this restore posts no
        // theme event; an unknown stored value leaves all three unchecked.
        if (Objects.equals(currentTheme, "system_default_theme")){
            systemDefaultThemeRadioButton.setChecked(true);
        }
        else if (Objects.equals(currentTheme, "dark")){
            darkThemeRadioButton.setChecked(true);
        }
        else if (Objects.equals(currentTheme, "white")){
            lightThemeRadioButton.setChecked(true);
        }


        systemDefaultThemeRadioButton.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each theme listener ignores isChecked and acts only when its own value
                        // differs from the theme read at creation. The button for the current
                        // theme therefore never acts, and the chosen one posts and recreates the
                        // activity.
                        if(!Objects.equals(currentTheme, "system_default_theme")){

                            ThemeChangedEvent themeChangedEvent = new ThemeChangedEvent();
                            themeChangedEvent.theme = "system_default_theme";

                            // This branch does not save the theme itself; saving happens in
                            // onThemeChangeEvent, which this activity receives because it
                            // registers at the end of onCreate.
                            EventBus.getDefault().post(themeChangedEvent);
                            recreate();

                        }
                    }
                }
        );


        lightThemeRadioButton.setOnCheckedChangeListener(

                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(!Objects.equals(currentTheme, "white")){


                            ThemeChangedEvent themeChangedEvent = new ThemeChangedEvent();
                            themeChangedEvent.theme = "white";
                            // The light branch saves the theme directly and again through
                            // onThemeChangeEvent, so the value is stored before recreate rebuilds
                            // the screen.
                            AppSettings.setTheme(getBaseContext(), "white");

                            EventBus.getDefault().post(themeChangedEvent);
                            recreate();


                        }
                    }
                }
        );



         darkThemeRadioButton.setOnCheckedChangeListener(

                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(!Objects.equals(currentTheme, "dark")){


                            ThemeChangedEvent themeChangedEvent = new ThemeChangedEvent();
                            // Like system default, the dark branch relies on onThemeChangeEvent to
                            // save the value before recreate reads it in the new onCreate.
                            themeChangedEvent.theme = "dark";

                            EventBus.getDefault().post(themeChangedEvent);
                            recreate();
                        }
                    }
                }
        );




        // The quick setting row appears only after the startup dialog has been dismissed more than
        // twice: a count of 3 shows it and 2 hides it.
        if(AppSettings.getStartupDismissCount(getBaseContext()) > 2){
            quickSettingParent.setVisibility(View.VISIBLE);
            quickSettingText.setVisibility(View.VISIBLE);
        }else {
            quickSettingParent.setVisibility(View.GONE);
            quickSettingText.setVisibility(View.GONE);
        }

        // Read straight from APP_SETTING_PREFS with AppSettings.DEFAULT_FLAG as the fallback, so
        // the switch shows the default until the user first toggles it.
        quickSettingSwitch.setChecked(
                getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getBoolean("dontShowStartupSettingDialog", AppSettings.DEFAULT_FLAG)
        );
        quickSettingSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        Context context = getBaseContext();
                        SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
                        // Writes the same key that was read above, so the switch and the stored
                        // flag stay in step.
                        editor.putBoolean("dontShowStartupSettingDialog", isChecked);
                        editor.apply();

                    }
                }
        );


        // Registering last means events posted while onCreate runs are not delivered here, and no
        // subscriber method can fire before all the views and dialogs above exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Saves every theme posted on the default bus while this activity is registered, including
     * themes posted by other components.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event){
        AppSettings.setTheme(getBaseContext(), event.theme);
    }




    /**
     * Requests the slide transition again whenever the activity stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    /**
     * Dismisses whichever premium dialog DialogHolder holds, which is the one created by the most
     * recent onCreate.
     */
    @Subscribe
    public void onFreePremiumEnabledEvent(FreePremiumEnabledEvent event) {
        DialogHolder.premiumDialogController.dialog.dismiss();
    }

    /**
     * Only delegates; no extra work is done when the activity starts.
     */
    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to a destroyed
        // activity and does not keep a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }




    /**
     * Only delegates to the platform recreate, which destroys this instance and runs onCreate
     * again so the newly saved theme is applied.
     */
    @Override
    public final void recreate() {
        super.recreate();
    }

}
