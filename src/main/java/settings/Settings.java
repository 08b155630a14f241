/*
 * Immutable crash-report settings; EventWriterTest shows maxEvents capping how many event files a
 * session folder keeps.
 */
package settings;

public final class Settings {
    public final SessionData sessionData;

    public Settings(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    public static final class SessionData {
        /** How many event files a session keeps. */
        public final int maxEvents;

        public SessionData(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
