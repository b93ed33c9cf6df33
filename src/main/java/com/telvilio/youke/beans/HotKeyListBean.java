/*
 * Holds the hot keywords as one list of id and keyword pairs, with no logic of its own. data stays
 * null until setData is called, so a reader must check it before looping over it.
 */
package com.telvilio.youke.beans;

import java.util.List;

/**
 * Hot product keywords of the user's industries (getHotKeyWordListByIndustryId).
 */
public class HotKeyListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String keyword;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
