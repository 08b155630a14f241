/*
 * Plain holder of one dua theme. The constructor sets name, image, background and lock, and the
 * text colours start as #212121 and #555555 until changed. DuaThemeClickListener reads isLocked to
 * gate taps made without premium.
 */
package app.models;

/**
 * A dua screen theme. A theme with a backgroundColor uses the screen's own colours; one without
 * shows its image, with its text in primaryColor and secondaryColor.
 */
public final class DuaTheme {
    public String name;
    public Integer imageResId;
    public String backgroundColor;
    public Boolean isLocked;
    public String primaryColor = "#212121";
    public String secondaryColor = "#555555";

    public DuaTheme(String name, Integer imageResId, String backgroundColor, Boolean isLocked) {
        this.name = name;
        this.imageResId = imageResId;
        this.backgroundColor = backgroundColor;
        this.isLocked = isLocked;
    }
}
