package com.telvilio.youke.beans;

import java.util.List;

/**
 * The signed-in user's product keywords (getmykeywordApp.action): the ids of the user's
 * industries, comma separated, and the keyword list.
 */
public class KeyListBean {

    private String industry_id;
    private List<ListBean> list;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String keyword;
        /**
         * Set on the client only: the product picked in the product filter.
         */
        private boolean selected;

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
