package com.telvilio.youke.ui.member.bean;

import java.util.List;

/**
 * The data of pay/getRechargeRecordList: one page of recharge records and whether it is the last.
 */
public class BuyBeanRootBean {
    private List<BuyBeanList> list;
    private boolean lastPage;

    public List<BuyBeanList> getList() {
        return list;
    }

    public void setList(List<BuyBeanList> list) {
        this.list = list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
