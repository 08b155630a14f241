/*
 * Runs the loop that keeps playback and the list in step: MainActivity posts this task 500 ms
 * after play and removes it on pause, and each tick reposts itself. A match updates the task's own
 * ActiveAyatEvent, scrolls the shared layout manager with one of two scrollers and posts the
 * event; with seekRequested false, MainActivity does not seek.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.util.Log;

import androidx.recyclerview.widget.LinearSmoothScroller;

import app.ayat.Ayat;
import model.ActiveAyatEvent;
import app.settings.AppState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * A sync tick that finds the ayat whose start covers the current playback position, scrolls to it
 * and posts it. Each startPosition is in getCurrentPosition units.
 */
public final class PlaybackScrollTask implements Runnable {
    /**
     * The same list object as AppState.duaList, so ayats loaded after construction are seen on
     * later ticks.
     */
    private final ArrayList ayats;
    /**
     * The task's own event, updated in place and posted on each change; the change check reads
     * AppState's lastPosition instead.
     */
    private final ActiveAyatEvent lastPosition;
    private final LinearSmoothScroller fastScroller;
    private final LinearSmoothScroller slowScroller;

    public PlaybackScrollTask(ArrayList ayats, ActiveAyatEvent lastPosition, FastSmoothScroller fastScroller, SlowSmoothScroller slowScroller) {
        this.ayats = ayats;
        this.lastPosition = lastPosition;
        this.fastScroller = (LinearSmoothScroller)fastScroller;
        this.slowScroller = (LinearSmoothScroller)slowScroller;
    }

    @Override
    public void run() {
        try {
            // The task reposts itself only while isPlaying() holds, so the 500 ms loop ends on its own
            // once that turns false.
            if (AppState.getInstance().player.isPlaying()) {
                long currentPosition = AppState.getInstance().player.getCurrentPosition();

                int totAyats = ayats.size();
                // Looks at neighbouring pairs up to index size - 2, so the last ayat only serves
                // as the upper bound of the one before it. Both bounds are inclusive and the loop
                // does not stop at a match, so a position exactly on a boundary matches two pairs.
                for (int i = 0; i <= totAyats - 2; ++i) {
                    Ayat currAyat = (Ayat)ayats.get(i);
                    Ayat nextAyat = (Ayat)ayats.get(i + 1);

                    // With starts 0, 4000 and 9000, position 5200 matches the pair at index 1 and
                    // 2, so ayat 1 is taken.
                    if (nextAyat != null && currentPosition >= (long)currAyat.startPosition && currentPosition <= (long)nextAyat.startPosition) {
                        // Acts only when both the start and the number differ from the stored
                        // position, so a tick inside the same ayat does not scroll or post again.
                        if (currAyat.startPosition != AppState.getInstance().lastPosition.startPosition && currAyat.ayatNumber != AppState.getInstance().lastPosition.ayatNumber) {
                            lastPosition.startPosition = currAyat.startPosition;
                            lastPosition.ayatNumber = currAyat.ayatNumber;
                            lastPosition.seekRequested = false;

                            int currFirstAyat = AppState.getInstance().layoutManager.findFirstVisibleItemPosition();

                            // More than 10 items between the target and the first visible row, in
                            // either direction, uses the fast scroller; target 25 with row 10
                            // first gives 15 and a fast scroll.
                            int diff = currAyat.ayatNumber - currFirstAyat;
                            if((diff > 10 && diff > 0) || (diff < -10 && diff < 0)) {
                                Log.d("TAG", "run: FAST Scroll diff: " + diff);
                                fastScroller.setTargetPosition(currAyat.ayatNumber);
                                AppState.getInstance().layoutManager.startSmoothScroll(fastScroller);

                            } else {
                                Log.d("TAG", "run: SLOW Scroll diff: " + diff);

                                slowScroller.setTargetPosition(currAyat.ayatNumber);
                                AppState.getInstance().layoutManager.startSmoothScroll(slowScroller);
                            }

                            EventBus.getDefault().post(lastPosition);
                            Log.d("TAG", "run: " + currAyat.arabic);
                        }
                    }
                }

                // The 500 ms repost on the shared handler keeps the loop going; MainActivity's
                // removeCallbacks needs that same handler and instance.
                AppState.getInstance().uiHandler.postDelayed(this, 500L);
            }

        } catch (Exception ex) {
            // Any failure, such as a null player or layout manager, is rethrown as a
            // RuntimeException.
            throw new RuntimeException("Failed to Start Runnable isPlaying ExoPlayer" + ex);
        }
    }
}
