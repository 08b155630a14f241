/*
 * Plain data holder for one list row, which AyatAdapter draws as one of three panels: a header
 * with a collapsible body, an info line, or a verse with its translations. The flags decide the
 * panel. isHeader is tested first, then isInfo; otherwise the row is a verse, and isTitle marks a
 * verse row that shows only Arabic. The flags are boxed Booleans, and AyatAdapter unboxes all of
 * them except isTitle without a null check. So isHeader, isInfo, useQuranFont, highlighted,
 * showBorderTop and expanded must be non-null.
 */
package app.ayat;

public final class Ayat {
    public String arabic;
    /**
     * Not a constructor parameter: it starts false and is flipped only by ReadMoreClickListener.
     */
    public Boolean expanded = false;
    public String english;
    public String englishTransliteration;
    public String headerText;
    public Boolean highlighted;

    public Boolean isHeader;
    public Boolean isInfo;
    public Boolean isTitle;
    public String persian;
    public String urduHindiRoman;
    public String bodyText;
    public String infoText;
    public String language;
    public Integer startPosition;
    /**
     * Passed on in ActiveAyatEvent when the row is tapped. It is later compared by value with
     * AppState.lastPosition.ayatNumber to pick the row drawn as active.
     */
    public Integer ayatNumber;
    public Boolean useQuranFont;

    public String urdu;
    public String hindi;
    public String hindiTransliteration;
    public Boolean showBorderTop;

    /**
     * The twenty arguments are positional and follow a different order than the field
     * declarations. Many share a type, so two swapped String or Boolean arguments still compile
     * and only show up as wrong text or layout.
     */
    public Ayat(final String arabic, final String english, final String persian, final String englishTransliteration, final String urdu, final String hindi, final String hindiTransliteration, final String urduHindiRoman, final Boolean isTitle, final Integer startPosition, final Integer ayatNumber, final Boolean useQuranFont, final Boolean isHeader, final String headerText, final String bodyText, final String language, final Boolean showBorderTop, final Boolean isInfo, final String infoText, final Boolean highlighted) {
        this.arabic = arabic;
        this.english = english;
        this.persian = persian;
        this.englishTransliteration = englishTransliteration;
        this.urdu = urdu;
        this.hindi = hindi;
        this.hindiTransliteration = hindiTransliteration;
        this.urduHindiRoman = urduHindiRoman;
        this.isTitle = isTitle;
        this.startPosition = startPosition;
        this.ayatNumber = ayatNumber;
        this.useQuranFont = useQuranFont;
        this.isHeader = isHeader;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.language = language;
        this.showBorderTop = showBorderTop;
        this.isInfo = isInfo;
        this.infoText = infoText;
        this.highlighted = highlighted;
    }

    /**
     * Includes only the Arabic, English and English transliteration texts; every other field is
     * left out.
     */
    @Override
    public final String toString() {
        return "Ayat{" +
                "arabic='" + arabic + '\'' +
                ", english='" + english + '\'' +
                ", english_transliteration='" + englishTransliteration + '\'' +
                '}';
    }
}
