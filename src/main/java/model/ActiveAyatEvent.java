/*
 * The two-argument constructor passes false for seekRequested, so only callers using the
 * three-argument form ask for a seek; all fields stay mutable afterwards.
 */
package model;

/**
 * The active ayat: its index in the dua list and its start position in the dua audio (ms).
 * seekRequested asks MainActivity to move the player there.
 */
public final class ActiveAyatEvent {
    public int ayatNumber;
    public int startPosition;
    public boolean seekRequested;

    public ActiveAyatEvent(int ayatNumber, int startPosition) {
        this(ayatNumber, startPosition, false);
    }

    public ActiveAyatEvent(int ayatNumber, int startPosition, boolean seekRequested) {
        this.ayatNumber = ayatNumber;
        this.startPosition = startPosition;
        this.seekRequested = seekRequested;
    }
}
