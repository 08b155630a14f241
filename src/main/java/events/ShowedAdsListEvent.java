/*
 * Carries a list of Long ids, null until a sender sets it.
 */
package events;

public final class ShowedAdsListEvent {
    public java.util.ArrayList<Long> shownAdIds;
}
