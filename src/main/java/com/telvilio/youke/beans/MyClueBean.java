/*
 * Pairs the paging figures with the rows of one page, and neither nested type does any work beyond
 * storing values. PageBean tells whether more pages remain: with page 2 and pages 5 there are
 * three more, and page equal to pages means the last page. Rows carry labels rather than the codes
 * that MineClueDetailBean uses.
 */
package com.telvilio.youke.beans;

import java.util.List;

/**
 * One page of the signed-in user's own clues (my leads), as public/myleads/myleads.action answers it:
 * the page figures and the rows. status and source are the server's labels (跟进中, 企业线索, ...).
 */
public class MyClueBean {
    private PageBean pageBean;
    private List<ListBean> list;

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given; list is null until set.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** Current page (from 1) and the number of pages. */
    public static class PageBean {
        /**
         * Both ints read 0 until set, so a page bean that was never filled reports page 0 of 0.
         */
        private int page;
        private int pages;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }

    public static class ListBean {
        /**
         * id reads 0 until set, and every other field of the row is a String that stays null until
         * set.
         */
        private int id;
        private String title;
        private String companyName;
        private String contactMan;
        private String mobile;
        private String areaName;
        private String purchaseNum;
        private String remark;
        private String address;
        /**
         * status holds a label, so it must be compared with equals against the label text, not
         * against the detail bean's codes.
         */
        private String status;
        /**
         * leadsLevel is a String here while LeadBean keeps it as an int, so a value moved between
         * the two needs parsing, e.g. Integer.parseInt("2") gives 2, and it throws
         * NumberFormatException on text that is not a number.
         */
        private String leadsLevel;
        private String source;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPurchaseNum() {
            return purchaseNum;
        }

        public void setPurchaseNum(String purchaseNum) {
            this.purchaseNum = purchaseNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLeadsLevel() {
            return leadsLevel;
        }

        public void setLeadsLevel(String leadsLevel) {
            this.leadsLevel = leadsLevel;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
