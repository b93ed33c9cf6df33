/*
 * Fieldless event posted on the default EventBus through its static post helper.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class HomePageRefreshEvent {
    public static void post(){
        EventBus.getDefault().post(new HomePageRefreshEvent());
    }
}
