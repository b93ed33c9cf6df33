/*
 * Static post delivers a fieldless instance through the default EventBus.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户列表添加合同
 */
public class CustomerAddContractEvent {
    public static void post(){
        EventBus.getDefault().post(new CustomerAddContractEvent());
    }
}
