/*
 * Signals subscribers by posting a fieldless instance on the default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class ClueDetailRefreshEvent {
    public static void post(){
        EventBus.getDefault().post(new ClueDetailRefreshEvent());
    }
}
