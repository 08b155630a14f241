/*
 * Accepts a file only when its name starts with "event", case-sensitively, whatever directory it
 * is in.
 */
package app.crash.events;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith("event");
    }
}
