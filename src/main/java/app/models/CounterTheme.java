/*
 * Plain holder of one counter theme. The constructor sets image, title flag, number and lock,
 * while color and secondaryColor stay null until assigned.
 */
package app.models;

/**
 * A tasbeeh counter theme: the buttons take color, and the counter shows imageRes unless isTitle
 * asks for the plain background.
 */
public final class CounterTheme {
    public Integer imageRes;
    public Boolean isTitle;
    public String number;
    public Boolean locked;
    public String color;
    public String secondaryColor;

    public CounterTheme(Integer imageRes, Boolean isTitle, String number, Boolean locked) {
        this.imageRes = imageRes;
        this.isTitle = isTitle;
        this.number = number;
        this.locked = locked;
    }
}
