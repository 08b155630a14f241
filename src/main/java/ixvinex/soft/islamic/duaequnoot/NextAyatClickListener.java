/*
 * Moves to the ayat after lastPosition, marks a seek and posts the event, then scrolls the list
 * there with the shared medium scroller.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import app.ayat.Ayat;
import model.ActiveAyatEvent;
import app.settings.AppState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class NextAyatClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ActiveAyatEvent lastPosition = AppState.getInstance().lastPosition;
        ArrayList<Ayat> ayats = AppState.getInstance().duaList;
        // Works only when there is a following item: with 40 ayats, a tap on item 39 does nothing
        // and one on item 5 moves to item 6.
        if(lastPosition != null && lastPosition.ayatNumber > -1 && lastPosition.ayatNumber + 1 < ayats.size()) {
            int currentAyatVal = lastPosition.ayatNumber + 1;
            Ayat nextItem = ayats.get(currentAyatVal);
            lastPosition.ayatNumber = nextItem.ayatNumber;
            lastPosition.startPosition = nextItem.startPosition;
            // seekRequested makes onActiveAyatEvent move the player to the new item's startPosition.
            lastPosition.seekRequested = true;


            // Posting first lets onActiveAyatEvent seek the player, then the list scrolls to the
            // same item.
            EventBus.getDefault().post(lastPosition);
            AppState.getInstance().smoothScroller.setTargetPosition(nextItem.ayatNumber);
            AppState.getInstance().layoutManager.startSmoothScroll(AppState.getInstance().smoothScroller);
        }
    }
}
