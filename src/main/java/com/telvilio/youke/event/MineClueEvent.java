/*
 * Fieldless marker event posted through the shared default EventBus instance.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class MineClueEvent {
    public static void post(){
        EventBus.getDefault().post(new MineClueEvent());
    }
}
