/*
 * Reads and writes app preferences in the private SharedPreferences file "APP_SETTING_PREFS" and
 * builds the built-in theme and zikar lists. The lists are cached in static fields and filled with
 * defaults only while empty, so every caller shares the same list objects. Theme positions come
 * from preferences only while PremiumStatus reports premium; otherwise an in-memory cache or 0 is
 * used. getZikars parses the stored JSON, falls back to seeded defaults that it also saves, and
 * seeds AppState.selectedZikarId.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.models.CounterTheme;
import app.models.DuaTheme;
import app.models.FontFamilyItem;
import model.ZikarItem;

import com.google.gson.reflect.TypeToken;

import ixvinex.soft.islamic.duaequnoot.R;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public final class AppSettings {
    public static final Integer DEFAULT_DUA_THEME;
    public static final Integer DEFAULT_FONT_SIZE;
    public static final Boolean DEFAULT_FLAG = Boolean.TRUE;
    public static final Integer DEFAULT_COUNTER_THEME = 0;
    /**
     * These are the fallback positions the theme getters use when premium is inactive; nothing in
     * this class assigns them, so they stay null and the getters return 0 unless other code sets
     * them.
     */
    public static Integer activeCounterThemeCache = null;
    public static Integer activeDuaThemeCache = null;
    public static ArrayList<CounterTheme> counterThemes = null;
    public static ArrayList<DuaTheme> duaThemes = null;
    public static ArrayList<FontFamilyItem> fontFamilies = null;
    public static ArrayList<ZikarItem> zikars = null;

    static {
        // Static initializers run in text order, so DEFAULT_COUNTER_THEME is already 0 here
        // because it is declared earlier; moving this block above that declaration would copy
        // null.
        DEFAULT_DUA_THEME = DEFAULT_COUNTER_THEME;
        DEFAULT_FONT_SIZE = 30;
    }

    public static Integer getActiveCounterTheme(Context context) {
        // The stored position is read only while premium is active; if premium lapses, the saved
        // choice stays in preferences but is ignored, and the cache or 0 is returned instead.
        if (PremiumStatus.isPremiumActive(context).booleanValue()) {
            return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeCounterThemePosition", DEFAULT_COUNTER_THEME.intValue()));
        }
        Integer num = activeCounterThemeCache;
        return num == null ? DEFAULT_COUNTER_THEME : num;
    }

    public static Integer getActiveDuaTheme(Context context) {
        if (PremiumStatus.isPremiumActive(context).booleanValue()) {
            return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeDuaThemePosition", DEFAULT_DUA_THEME.intValue()));
        }
        Integer num = activeDuaThemeCache;
        return num == null ? DEFAULT_DUA_THEME : num;
    }

    public static Integer getFontSize(Context context) {
        return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("fontSize", DEFAULT_FONT_SIZE.intValue()));
    }

    public static ArrayList<CounterTheme> getCounterThemes() {
        // The list is built lazily and only while empty, so repeated calls return the same
        // six-entry list, and changes any caller makes to it are seen by every later caller.
        if (counterThemes == null) {
            counterThemes = new ArrayList<>();
        }
        if (counterThemes.size() == 0) {
            ArrayList<CounterTheme> arrayList = counterThemes;
            Integer valueOf = Integer.valueOf(R.drawable.background);
            Boolean trueValue = Boolean.TRUE;
            Boolean falseValue = Boolean.FALSE;
            arrayList.add(new CounterTheme(valueOf, trueValue, "2", falseValue));
            counterThemes.add(new CounterTheme(Integer.valueOf(R.drawable.background), falseValue, "1", trueValue));
            counterThemes.add(new CounterTheme(Integer.valueOf(R.drawable.background6), falseValue, "7", trueValue));
            counterThemes.add(new CounterTheme(Integer.valueOf(R.drawable.background8), falseValue, "1", trueValue));
            counterThemes.add(new CounterTheme(Integer.valueOf(R.drawable.background7), falseValue, "8", trueValue));
            counterThemes.add(new CounterTheme(Integer.valueOf(R.drawable.background1), falseValue, "1", trueValue));
            // Button colours, one per theme, each dark enough for the white counter text.
            String[] colors = {"#00796B", "#1565C0", "#6A1B9A", "#2E7D32", "#C62828", "#EF6C00"};
            // The colour array is indexed by theme position, so it must hold at least as many
            // entries as there are themes added above; a seventh theme without a seventh colour
            // would throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < counterThemes.size(); i++) {
                counterThemes.get(i).color = colors[i];
                counterThemes.get(i).secondaryColor = colors[i];
            }
        }
        return counterThemes;
    }

    public static ArrayList<DuaTheme> getDuaThemes() {
        if (duaThemes == null) {
            duaThemes = new ArrayList<>();
        }
        if (duaThemes.size() == 0) {
            duaThemes.add(new DuaTheme("Default", Integer.valueOf(R.drawable.background), "white", Boolean.FALSE));
            duaThemes.add(new DuaTheme("Vintage Paper", Integer.valueOf(R.drawable.background1), null, Boolean.TRUE));
            duaThemes.add(new DuaTheme("Normal Paper", Integer.valueOf(R.drawable.background7), null, Boolean.TRUE));
            duaThemes.add(new DuaTheme("Black Paper", Integer.valueOf(R.drawable.background2), null, Boolean.TRUE));
            // Light text on the black paper; the other papers keep the dark default.
            duaThemes.get(3).primaryColor = "#F5F5F5";
            duaThemes.get(3).secondaryColor = "#BDBDBD";
        }
        return duaThemes;
    }

    public static Integer getStartupDismissCount(Context context) {
        // Defaults to 0 when the key has never been written.
        return Integer.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("numOfTimesStartupSettingDialogDismissed", 0));
    }

    public static Boolean getShowEngTranslation(Context context) {
        // Each translation and transliteration flag defaults to false until its key is written.
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showEngTranslation", false));
    }

    public static Boolean getShowEngTransliteration(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showEngTransliteration", false));
    }

    public static Boolean getShowHindiTranslation(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showHindiTranslation", false));
    }

    public static Boolean getShowHindiTransliteration(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showHindiTransliteration", false));
    }

    public static Boolean getShowPersianTranslation(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showPersianTranslation", false));
    }

    public static Boolean getShowUrduHindiRoman(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showUrduHindiRoman", false));
    }

    public static Boolean getShowUrduTranslation(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showUrduTranslation", false));
    }

    public static String getTheme(Context context) {
        // Falls back to "system_default_theme" until setTheme has stored a value.
        return context.getSharedPreferences("APP_SETTING_PREFS", 0).getString("theme", "system_default_theme");
    }

    public static ArrayList<ZikarItem> getZikars(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<ZikarItem> element type at runtime,
        // so Gson builds ZikarItem objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ZikarItem>>() {
        }.getType();
        // This is null when nothing has been saved yet; parsing is then skipped and the cached or
        // default list is used.
        String string = sharedPreferences.getString("zikars", null);
        TypeToken typeToken = TypeToken.get(type);
        Object parsed = null;
        if (string != null) {
            JsonReader jsonReader = new JsonReader(new StringReader(string));
            // Lenient mode is on only for this read and is switched off in finally, whatever the
            // outcome.
            jsonReader.setLenient(true);
            boolean isEmpty = true;
            try {
                // If peek throws EOFException before isEmpty is cleared, the string was empty or
                // only whitespace, and parsed stays null; an EOF after that point means truncated
                // JSON such as "[{", which is rethrown as JsonSyntaxException.
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(typeToken).read(jsonReader);
            } catch (EOFException e) {
                // an empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            } finally {
                jsonReader.setLenient(false);
            }
            if (parsed != null) {
                try {
                    // Rejects trailing content after a complete value, such as "[] []", rather
                    // than ignoring it.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        ArrayList arrayList = (ArrayList) parsed;
        // Only a non-empty parsed list replaces the cache. A stored "[]" keeps the current cache,
        // and when that cache is also null the defaults are seeded and saved, overwriting the
        // "[]".
        if (arrayList != null && arrayList.size() != 0) {
            zikars = arrayList;
        }
        if (zikars == null) {
            zikars = new ArrayList<>();
        }
        if (zikars.size() == 0) {
            ArrayList<ZikarItem> list = zikars;
            Boolean trueValue = Boolean.TRUE;
            Integer count = 5;
            Boolean falseValue = Boolean.FALSE;
            // Seven defaults are added: "x" with a single-space text, 5 and TRUE, then "a" to "f"
            // with 34, 34, 33, 100, 100 and 100 and FALSE.
            list.add(new ZikarItem("x", " ", Integer.valueOf(count.intValue()), trueValue));
            zikars.add(new ZikarItem("a", "\u0627\u0644\u0644\u0651\u0670\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631", 34, falseValue));
            zikars.add(new ZikarItem("b", "\u0627\u064e\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u064e\u0651\u0670\u0647\u0650", 34, falseValue));
            zikars.add(new ZikarItem("c", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u0670\u0647", 33, falseValue));
            zikars.add(new ZikarItem("d", "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u064e", 100, falseValue));
            zikars.add(new ZikarItem("e", "\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0671\u0644\u0644\u064e\u0651\u0670\u0647\u0650 \u0671\u0644\u0652\u0639\u064e\u0644\u0650\u064a\u0650\u0651 \u0671\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650", 100, falseValue));
            zikars.add(new ZikarItem("f", "\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0635\u0644\u0651 \u0639\u0644\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u0650\u062f \u0648\u0639\u0644\u0649 \u0622\u0644 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f", 100, falseValue));
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            // The defaults are saved right away so later calls parse them instead of reseeding;
            // apply writes in the background.
            editorEdit.putString("zikars", gson.toJson(zikars));
            editorEdit.apply();
        }
        // Seeds the selected zikar id from the second entry (the only one of a one-entry list),
        // and only when none is set yet.
        if (AppState.selectedZikarId == null) {
            // zikars cannot be empty here because of the seeding above, so the index is never
            // negative; with the seven defaults this picks the entry added with "a".
            AppState.selectedZikarId = zikars.get(Math.min(1, zikars.size() - 1)).id;
        }
        return zikars;
    }

    public static void setTheme(Context context, String theme) {
        // apply persists in the background, while getTheme sees the new value at once through the
        // same SharedPreferences object.
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        editorEdit.putString("theme", theme);
        editorEdit.apply();
    }

    public static void saveZikars(ArrayList<ZikarItem> zikarsList, Context context) {
        Gson gson = new Gson();
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        editorEdit.putString("zikars", gson.toJson(zikarsList));
        editorEdit.apply();
        // The cache takes the caller's list object itself, but getZikars still prefers the stored
        // JSON whenever that parses to a non-empty list.
        zikars = zikarsList;
    }
}
