/*
 * Static post publishes a fieldless instance on the default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class SubscribListRefreshEvent {
    public static void post(){
        EventBus.getDefault().post(new SubscribListRefreshEvent());
    }
}
