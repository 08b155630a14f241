/*
 * Plain mutable holder of one zikar; getLanguage decides the script from its text.
 */
package model;

/**
 * One zikar of the tasbeeh list, stored with Gson. adding marks the add-card placeholder.
 */
public final class ZikarItem {
    public String id;
    public String text;
    public Integer count;
    public Boolean adding;

    public ZikarItem(String id, String text, Integer count, Boolean adding) {
        this.id = id;
        this.text = text;
        this.count = count;
        this.adding = adding;
    }

    /**
     * "arabic" when the text holds Arabic letters, otherwise "english".
     */
    public String getLanguage() {
        // Any character from U+0600 to U+06FF anywhere counts, and (?s) lets the dots cross
        // newlines; null text gives english.
        return text != null && text.matches("(?s).*[\\u0600-\\u06FF].*") ? "arabic" : "english";
    }
}
