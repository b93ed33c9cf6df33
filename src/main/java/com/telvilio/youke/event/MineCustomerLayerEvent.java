/*
 * Holds five filter strings, set once by the sole constructor and exposed through getters with no
 * setters. post publishes a caller-built instance on the default EventBus, so subscribers get that
 * same object with its values.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class MineCustomerLayerEvent {
    private String cusLevel_list;//客户重要程度
    private String cusStatus_list;//客户跟踪状态
    private String createDateStartTime;//开始时间
    private String createDateEndTime;//结束时间
    private String source_list;//客户来源

    public static void post(MineCustomerLayerEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Every field is set only here and has no default, so any argument passed as null stays null
     * for subscribers.
     */
    public MineCustomerLayerEvent(String cusLevel_list, String cusStatus_list, String createDateStartTime, String createDateEndTime, String source_list) {
        this.cusLevel_list = cusLevel_list;
        this.cusStatus_list = cusStatus_list;
        this.createDateStartTime = createDateStartTime;
        this.createDateEndTime = createDateEndTime;
        this.source_list = source_list;
    }

    public String getSource_list() {
        return source_list;
    }

    public String getCusLevel_list() {
        return cusLevel_list;
    }

    public String getCusStatus_list() {
        return cusStatus_list;
    }

    public String getCreateDateStartTime() {
        return createDateStartTime;
    }

    public String getCreateDateEndTime() {
        return createDateEndTime;
    }
}
