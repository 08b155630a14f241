/*
 * Fixes four crash-report folders under one root and creates them up front, so later writes can
 * rely on them; per-session files live in a subfolder of sessionsDir named after the session.
 */
package app.crash.events;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The crash-report folders under one root. */
public final class FileStore {
    public final File priorityReportsDir;
    public final File reportsDir;
    public final File nativeReportsDir;
    public final File sessionsDir;

    public FileStore(File root) {
        priorityReportsDir = new File(root, "priority-reports");
        reportsDir = new File(root, "reports");
        nativeReportsDir = new File(root, "native-reports");
        sessionsDir = new File(root, "sessions");
        for (File dir : new File[]{priorityReportsDir, reportsDir, nativeReportsDir, sessionsDir}) {
            // The result is ignored, so construction goes on when a folder already exists or
            // cannot be made.
            dir.mkdirs();
        }
    }

    /** A missing listing (null) gives an empty list. */
    public static List<File> toList(File[] files) {
        // The list is copied into an ArrayList because Arrays.asList alone is fixed-size, so
        // callers may add or remove entries.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** The named file in the session's folder, which is created when missing. */
    public File getSessionFile(String session, String name) {
        File dir = new File(sessionsDir, session);
        dir.mkdirs();
        // For session s1 and name keys this gives sessions/s1/keys under the root.
        return new File(dir, name);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
