/*
 * Holds one page of customer rows as a plain list, and each accessor only reads or writes its
 * field, with no checks or conversion. list is null until setList runs, and getList hands back the
 * same list object, not a copy.
 */
package com.telvilio.youke.beans;

import java.util.List;

/**
 * A page of my customers (public/customer/details/getCusList.action).
 */
public class MineCustomerBean {
    /**
     * Stays null when never set, so an empty page and a missing list are different states to
     * callers.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * id is an int, so a row built without setId reads 0.
         */
        private int id;
        private String cusName;
        private String linkNameStr;
        private String positionStr;
        /**
         * cusLevel and cusStatus are kept as strings, so compare them with equals rather than ==.
         */
        private String cusLevel;
        private String address;
        private String areaName;
        private String mainProducts;
        private String cusStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCusName() {
            return cusName;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public String getLinkNameStr() {
            return linkNameStr;
        }

        public void setLinkNameStr(String linkNameStr) {
            this.linkNameStr = linkNameStr;
        }

        public String getPositionStr() {
            return positionStr;
        }

        public void setPositionStr(String positionStr) {
            this.positionStr = positionStr;
        }

        public String getCusLevel() {
            return cusLevel;
        }

        public void setCusLevel(String cusLevel) {
            this.cusLevel = cusLevel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getMainProducts() {
            return mainProducts;
        }

        public void setMainProducts(String mainProducts) {
            this.mainProducts = mainProducts;
        }

        public String getCusStatus() {
            return cusStatus;
        }

        public void setCusStatus(String cusStatus) {
            this.cusStatus = cusStatus;
        }
    }
}
