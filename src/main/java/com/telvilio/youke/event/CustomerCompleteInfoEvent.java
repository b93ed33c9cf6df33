/*
 * Static post sends a new fieldless instance to this type's subscribers on the default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class CustomerCompleteInfoEvent {
    /**
     * 客户列表完善资料
     */
    public static void post(){
        EventBus.getDefault().post(new CustomerCompleteInfoEvent());
    }
}
