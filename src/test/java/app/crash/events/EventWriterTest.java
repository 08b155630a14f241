/*
 * Runs EventWriter on a FileStore in a temporary folder and checks the files left in one session
 * folder. Events become "event" plus ten digits counted from zero, the oldest are deleted once the
 * session limit is passed, and other files stay. EventFileFilter tells event names from the rest.
 */
package app.crash.events;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import model.SessionEvent;
import settings.Settings;
import settings.SettingsController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EventWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eventsAreNumberedFilesTrimmedOldestFirst() throws Exception {
        FileStore store = new FileStore(folder.getRoot());
        // The session limit is two event files.
        SettingsController settings = new SettingsController(new Settings(new Settings.SessionData(2)));
        EventWriter writer = new EventWriter(store, settings);
        // These two become event0000000000 and event0000000001.
        writer.persistEvent(new SessionEvent("start", 1), "s1", false);
        writer.persistEvent(new SessionEvent("tap", 2), "s1", false);
        // A non-event file that trimming must leave in place.
        new File(store.sessionsDir, "s1/keys").createNewFile();
        // Passing true adds an underscore to the name, and this third file pushes out
        // event0000000000.
        writer.persistEvent(new SessionEvent("crash", 3), "s1", true);

        String[] names = new File(store.sessionsDir, "s1").list((dir, name) -> name.startsWith("event"));
        Arrays.sort(names);
        assertArrayEquals(new String[]{"event0000000001", "event0000000002_"}, names);
        assertTrue(new File(store.sessionsDir, "s1/keys").exists());
        // The file holds the event's JSON exactly, with type then timestamp.
        assertEquals("{\"type\":\"crash\",\"timestamp\":3}", EventWriter.readFile(new File(store.sessionsDir, "s1/event0000000002_")));

        // A raised limit applies from the next event.
        settings.settings.set(new Settings(new Settings.SessionData(5)));
        // With a limit of five nothing is trimmed, so this fourth event leaves three event files.
        writer.persistEvent(new SessionEvent("more", 4), "s1", false);
        assertEquals(3, new File(store.sessionsDir, "s1").list(new EventFileFilter()).length);
    }

    @Test
    public void filterKeepsOnlyEventFiles() {
        EventFileFilter filter = new EventFileFilter();
        assertTrue(filter.accept(null, "event0000000003"));
        assertFalse(filter.accept(null, "keys"));
        // The name must start with "event"; containing it is not enough.
        assertFalse(filter.accept(null, "my_event"));
    }
}
