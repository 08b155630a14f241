/*
 * Stores serialized session events as numbered files and lists stored report files. persistEvent
 * encodes an event to JSON and writes it under a counter-based name. It then trims that session's
 * event files to the configured limit, lowest name first. The static read, write and delete
 * helpers, the comparator and the filter support that path and any callers.
 */
package app.crash.events;

import android.util.Log;

import encoding.JsonEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import model.SessionEvent;

import serialization.ReportSerializer;

import settings.SettingsController;
import settings.SettingsProvider;

public final class EventWriter {
    public static final EventFileFilter eventFileFilter;
    /**
     * Orders files newest first: Long.compare takes b before a, so a file modified at 200 sorts
     * ahead of one modified at 100.
     */
    public static final Comparator<File> fileComparator;
    public final FileStore storage;
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final int MAX_EVENTS = 15;
    /**
     * Numbers event files for this writer starting at 0; getAndIncrement gives each call a
     * distinct value even across threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final SettingsProvider settingsSource;

    static {
        fileComparator = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
        eventFileFilter = new EventFileFilter();
    }

    public EventWriter(FileStore storage, SettingsController settingsController) {
        this.storage = storage;
        this.settingsSource = settingsController;
    }

    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    /**
     * Reads in 8192-byte chunks until read reports no bytes, then decodes the whole collected
     * buffer at once as UTF-8, so a multi-byte character split across two chunks still decodes
     * correctly; the stream is closed even when reading throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] bArr = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Replaces any existing content, because FileOutputStream opens in truncate mode; closing the
     * writer in finally also flushes its buffered text.
     */
    public static void writeFile(File file, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8);
        try {
            outputStreamWriter.write(str);
        } finally {
            outputStreamWriter.close();
        }
    }

    /**
     * Priority and regular reports are merged and sorted newest first as one group; native reports
     * are sorted on their own and always follow them, even when they are newer.
     */
    public final ArrayList listEventFiles() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(FileStore.toList(this.storage.priorityReportsDir.listFiles()));
        arrayList.addAll(FileStore.toList(this.storage.reportsDir.listFiles()));
        Collections.sort(arrayList, fileComparator);
        List nativeFiles = FileStore.toList(this.storage.nativeReportsDir.listFiles());
        Collections.sort(nativeFiles, fileComparator);
        arrayList.addAll(nativeFiles);
        return arrayList;
    }

    public final void persistEvent(SessionEvent event, String str, boolean flagged) {
        // The limit is read from the current settings on every call.
        int maxEvents = ((SettingsController) this.settingsSource).settings.get().sessionData.maxEvents;
        JsonEncoder encoder = ReportSerializer.encoder;
        StringWriter stringWriter = new StringWriter();
        try {
            encoder.encode(event, stringWriter);
        } catch (IOException unused) {
        }
        String json = stringWriter.toString();
        int andIncrement = this.eventCounter.getAndIncrement();
        StringBuilder sb = new StringBuilder();
        sb.append("event");
        // Ten-digit zero padding makes name order match counter order: counter 9 gives
        // event0000000009, which sorts before event0000000010; a flagged event gains a trailing
        // underscore.
        sb.append(String.format(Locale.US, "%010d", Integer.valueOf(andIncrement)));
        sb.append(flagged ? "_" : "");
        String fileName = sb.toString();
        try {
            // A write failure is only logged; trimming still runs afterwards.
            writeFile(this.storage.getSessionFile(str, fileName), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        File file = new File(this.storage.sessionsDir, str);
        file.mkdirs();
        List eventFiles = FileStore.toList(file.listFiles(eventFileFilter));
        // Sorting by name puts the lowest counter first, so the loop below deletes from the front.
        Collections.sort(eventFiles, Comparator.comparing(File::getName));
        // delete the oldest event files until no more than maxEvents remain
        int size = eventFiles.size();
        Iterator it = eventFiles.iterator();
        while (it.hasNext()) {
            File eventFile = (File) it.next();
            // Example: with maxEvents 3 and five files, the first two names are deleted and the
            // loop returns once size reaches 3.
            if (size <= maxEvents) {
                return;
            }
            FileStore.deleteFile(eventFile);
            size--;
        }
    }
}
