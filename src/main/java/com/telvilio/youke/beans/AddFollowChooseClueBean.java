/*
 * Holds one page of clues: paging data of the same type MyClueBean uses, plus a list of ListBean
 * rows. It has only getters and setters with no checks, so either field stays null when never set.
 */
package com.telvilio.youke.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Clues to pick for a follow-up: a page of my clues or the search answer (public/myleads/search.action),
 * paged like MyClueBean.
 */
public class AddFollowChooseClueBean {
    /**
     * Sharing MyClueBean's page type lets the same paging code read both answers.
     */
    private MyClueBean.PageBean pageBean;
    private List<ListBean> list;

    public MyClueBean.PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(MyClueBean.PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** Serializable: the chosen clue goes back in the result Intent. */
    public static class ListBean implements Serializable {
        /**
         * Every field is a String with a null default; a row without a value leaves it null, so
         * display code must check before use.
         */
        private String id;
        private String title;
        private String companyName;
        private String contactMan;
        private String mobile;
        private String source;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContactMan() {
            return contactMan;
        }

        public void setContactMan(String contactMan) {
            this.contactMan = contactMan;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
