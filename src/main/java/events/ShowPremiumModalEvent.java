/*
 * Posted by DuaThemeClickListener with the adapter's premiumSource as its source.
 */
package events;

public final class ShowPremiumModalEvent {
    public String source;
}
