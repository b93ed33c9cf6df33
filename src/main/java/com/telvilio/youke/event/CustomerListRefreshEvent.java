/*
 * Carries no data; post hands a new instance to the default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改联系人，修改客户信息
 */
public class CustomerListRefreshEvent {
    public static void post(){
        EventBus.getDefault().post(new CustomerListRefreshEvent());
    }
}
