/*
 * Carries one ZikarItem, given at construction, to subscribers.
 */
package events;

import model.ZikarItem;

public final class ZikarSelectedEvent {
    public ZikarItem zikar;

    public ZikarSelectedEvent(ZikarItem zikar) {
        this.zikar = zikar;
    }
}
