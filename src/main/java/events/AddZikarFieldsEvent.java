/*
 * Carries a text and a boxed count, both set at construction.
 */
package events;

public final class AddZikarFieldsEvent {
    public String text;
    public Integer count;

    public AddZikarFieldsEvent(String text, Integer count) {
        this.text = text;
        this.count = count;
    }
}
