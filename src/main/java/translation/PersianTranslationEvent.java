/*
 * Carries one boxed show flag, null until a sender sets it.
 */
package translation;

public final class PersianTranslationEvent {
    public Boolean show;
}
