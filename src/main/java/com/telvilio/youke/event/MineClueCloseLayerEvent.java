/*
 * Filter payload of claim date range, source list, level list and status strings plus a boolean
 * flag, set only by the constructors and read only through getters. Unlike the fieldless events,
 * post publishes a caller-built instance on the default EventBus, so subscribers receive exactly
 * the object passed in.
 */
package com.telvilio.youke.event;

import org.greenrobot.eventbus.EventBus;

public class MineClueCloseLayerEvent {
    public static void post(MineClueCloseLayerEvent event){
        EventBus.getDefault().post(event);
    }
    /**
     * Keeps the field defaults: empty strings, status "0" and the flag false.
     */
    public MineClueCloseLayerEvent(){

    }
    private String claimDateStart = "";
    private String claimDateEnd = "";
    private String sourceList = "";
    private String LeadsLevelList = "";
    private String status = "0";//默认为跟进中
    private boolean isEnsure = false;

    public MineClueCloseLayerEvent(String claimDateStart, String claimDateEnd, String sourceList, String leadsLevelList, String status, boolean isEnsure) {
        this.claimDateStart = claimDateStart;
        this.claimDateEnd = claimDateEnd;
        this.sourceList = sourceList;
        // The field's capitalised name differs from the parameter's, so no this qualifier is
        // needed.
        LeadsLevelList = leadsLevelList;
        this.status = status;
        this.isEnsure = isEnsure;
    }

    public boolean isEnsure() {
        return isEnsure;
    }

    public String getClaimDateStart() {
        return claimDateStart;
    }

    public String getClaimDateEnd() {
        return claimDateEnd;
    }

    public String getSourceList() {
        return sourceList;
    }

    public String getLeadsLevelList() {
        return LeadsLevelList;
    }

    public String getStatus() {
        return status;
    }
}
