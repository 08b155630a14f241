package events;

public final class FontFamilyTappedEvent {
    public String source;
}
