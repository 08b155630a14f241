package model;

/**
 * The active ayat: its index in the dua list and its start position in the dua audio (ms).
 * seekRequested asks MainActivity to move the player there.
 */
public final class ActiveAyatEvent {
    public int ayatNumber;
    public int surahNumber;
    public boolean seekRequested;

    public ActiveAyatEvent(int ayatNumber, int surahNumber) {
        this(ayatNumber, surahNumber, false);
    }

    public ActiveAyatEvent(int ayatNumber, int surahNumber, boolean seekRequested) {
        this.ayatNumber = ayatNumber;
        this.surahNumber = surahNumber;
        this.seekRequested = seekRequested;
    }
}
