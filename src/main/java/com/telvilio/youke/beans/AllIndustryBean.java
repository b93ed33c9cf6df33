package com.telvilio.youke.beans;

import com.velvalix.industry.IndustryEnty;

import java.util.List;

/**
 * The industry list (keyWord/getIndustryList): the industries a clue or customer can be filed under.
 */
public class AllIndustryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One industry of the list, the same item IndustryEnty reads. */
    public static class DataBean extends IndustryEnty {
    }
}
