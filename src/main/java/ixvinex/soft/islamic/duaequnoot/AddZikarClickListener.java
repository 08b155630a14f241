/*
 * Posts a new AddZikarEvent on the default EventBus each time the bound view is clicked; the event
 * carries no data.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.AddZikarEvent;

public final class AddZikarClickListener
        implements
            View.OnClickListener {

    @Override
    public void onClick(View v) {
        AddZikarEvent event = new AddZikarEvent();
        EventBus.getDefault().post(event);
    }


}
