/*
 * Posts a new fieldless CallPhoneEvent to greenrobot's shared default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class CallPhoneEvent {
    /**
     * 拨打电话
     */
    public static void post(){
        EventBus.getDefault().post(new CallPhoneEvent());
    }
}
