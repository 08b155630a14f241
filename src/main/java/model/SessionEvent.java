/*
 * Immutable type-and-time pair; EventWriterTest reads one back as JSON with exactly these two
 * fields.
 */
package model;

/** One event of a crash-report session. */
public final class SessionEvent {
    public final String type;
    public final long timestamp;

    public SessionEvent(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
