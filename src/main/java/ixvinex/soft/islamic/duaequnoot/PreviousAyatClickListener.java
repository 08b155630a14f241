/*
 * Moves to the ayat before lastPosition, marks a seek, scrolls the list there with the shared
 * medium scroller and posts the event so MainActivity seeks the player.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import app.ayat.Ayat;
import model.ActiveAyatEvent;
import app.settings.AppState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class PreviousAyatClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ActiveAyatEvent lastPosition = AppState.getInstance().lastPosition;
        ArrayList<Ayat> ayats = AppState.getInstance().duaList;
        // Only runs above item 0, so a tap on the first ayat does nothing; item 6 goes to item 5,
        // looked up by position in duaList.
        if(lastPosition != null && lastPosition.ayatNumber > 0) {
            int currentAyatVal = lastPosition.ayatNumber - 1;
            Ayat nextItem = ayats.get(currentAyatVal);
            lastPosition.ayatNumber = nextItem.ayatNumber;
            lastPosition.startPosition = nextItem.startPosition;
            // seekRequested makes onActiveAyatEvent move the player to the new item's startPosition.
            lastPosition.seekRequested = true;

            // Unlike the next button, this one scrolls before posting; onActiveAyatEvent does the
            // seek either way.
            AppState.getInstance().smoothScroller.setTargetPosition(nextItem.ayatNumber);
            AppState.getInstance().layoutManager.startSmoothScroll(AppState.getInstance().smoothScroller);
            EventBus.getDefault().post(lastPosition);
        }
    }
}
