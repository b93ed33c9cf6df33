/*
 * Holds one customer answer in three parts: the customer, its contacts and its follow-up records.
 * CustomerBean and LinkmanListBean are Serializable and so can be put in an Intent or Bundle;
 * RecordListBean is not, so records cannot be passed that way. Only the CustomerBean fields have
 * non-null starting values; the lists and the other beans' reference fields start null.
 */
package com.telvilio.youke.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One of my customers in full (public/customer/details/getCusById.action): the customer, its contacts and its
 * follow-up records. cusLevel "1".."4" (VIP, 主要, 普通, 小), cusStatus "1".."4" (已分配, 已放弃, 已成交, 跟进中).
 */
public class CustomerDetailBean {
    /**
     * Null until set, unlike the "" fields inside it.
     */
    private CustomerBean customer;
    /**
     * Null, not empty, when no list was set; check before iterating.
     */
    private List<LinkmanListBean> linkmanList;
    /**
     * Follows the same null rule as linkmanList.
     */
    private List<RecordListBean> recordList;

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public List<LinkmanListBean> getLinkmanList() {
        return linkmanList;
    }

    public void setLinkmanList(List<LinkmanListBean> linkmanList) {
        this.linkmanList = linkmanList;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /** Strings start as "" and dates as 0, so a customer not loaded yet can fill the edit form. */
    public static class CustomerBean implements Serializable {
        /**
         * 0 until a loaded customer sets it, so 0 marks a customer that has not been loaded.
         */
        private int id;
        private String cusName = "";
        /**
         * Kept as a text code, so compare it with equals, for example "1".equals(getCusLevel()),
         * not as a number.
         */
        private String cusLevel = "";
        /**
         * Also a text code, with the same equals rule as cusLevel.
         */
        private String cusStatus = "";
        private String source = "";
        private String address = "";
        /**
         * The id travels with areaName, the text shown; change both together or they stop
         * matching.
         */
        private String areaId = "";
        private String areaName = "";
        private String businessScope = "";
        /**
         * Free text, not a number.
         */
        private String companySize = "";
        /**
         * Stored as a plain number; check for 0 before formatting it, or an unset date shows up as
         * a real one.
         */
        private long registerDate;
        private String mainProducts = "";
        private String webSite = "";
        private String fax = "";
        private String postcode = "";
        private String comment = "";
        /**
         * Same 0 rule as registerDate.
         */
        private long createDate;
        /**
         * Same 0 rule as registerDate.
         */
        private long lastUpdateDate;
        /**
         * The "" default lets the form show a blank instead of null.
         */
        private String createName = "";
        private String upadateUserName = "";
        private String principalName = "";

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

        public String getCusLevel() {
            return cusLevel;
        }

        public void setCusLevel(String cusLevel) {
            this.cusLevel = cusLevel;
        }

        public String getCusStatus() {
            return cusStatus;
        }

        public void setCusStatus(String cusStatus) {
            this.cusStatus = cusStatus;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public String getCompanySize() {
            return companySize;
        }

        public void setCompanySize(String companySize) {
            this.companySize = companySize;
        }

        public long getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(long registerDate) {
            this.registerDate = registerDate;
        }

        public String getMainProducts() {
            return mainProducts;
        }

        public void setMainProducts(String mainProducts) {
            this.mainProducts = mainProducts;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getUpadateUserName() {
            return upadateUserName;
        }

        public void setUpadateUserName(String upadateUserName) {
            this.upadateUserName = upadateUserName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public void setPrincipalName(String principalName) {
            this.principalName = principalName;
        }
    }

    /** A contact: sex "1" 男 / "2" 女, iskey "0" key contact, source "1" added by hand. showDetail is the list's own expand flag. */
    public static class LinkmanListBean implements Serializable {
        /**
         * An int id, while the contact's other codes are Strings.
         */
        private int id;
        /**
         * These fields default to null, not "" as in CustomerBean, so display code must check each
         * one.
         */
        private String name;
        private String position;
        private String mobile;
        private String telephone;
        private String wxNum;
        /**
         * A text code; compare with equals as the class comment lists.
         */
        private String sex;
        /**
         * A text code with "0" for a key contact, so "0".equals(getIskey()) picks key contacts.
         */
        private String iskey;
        private String deptname;
        /**
         * Already text, unlike the numeric dates of CustomerBean, and shown as received.
         */
        private String birthdayStr;
        private String email;
        private String comment;
        private String source;
        /**
         * Defaults to false, so each contact starts collapsed. Not transient, so the flag is
         * carried along when the contact is serialized.
         */
        private boolean showDetail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getWxNum() {
            return wxNum;
        }

        public void setWxNum(String wxNum) {
            this.wxNum = wxNum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIskey() {
            return iskey;
        }

        public void setIskey(String iskey) {
            this.iskey = iskey;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public void setBirthdayStr(String birthdayStr) {
            this.birthdayStr = birthdayStr;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public boolean isShowDetail() {
            return showDetail;
        }

        /**
         * The list sets this on each expand or collapse; it changes no customer data.
         */
        public void setShowDetail(boolean showDetail) {
            this.showDetail = showDetail;
        }
    }

    /** A follow-up record; serviceDate and nextServiceDate are epoch ms as text ("0" when not given). */
    public static class RecordListBean {
        /**
         * ids are ints here while companyId and userid are Strings.
         */
        private int id;
        /**
         * Links the record to CustomerBean.id of the same customer.
         */
        private int cusId;
        private String companyId;
        private String content;
        /**
         * Text, not a number: parse with Long.parseLong before formatting, and treat "0" as no
         * date; a null value must be checked first.
         */
        private String serviceDate;
        /**
         * Same parsing and "0" rule as serviceDate.
         */
        private String nextServiceDate;
        /**
         * Unlike the two dates above, a number; check for 0 before formatting.
         */
        private long pubDate;
        /**
         * An int code, while the other beans use text codes.
         */
        private int type;
        private String userName;
        /**
         * A String id, while id and cusId are ints.
         */
        private String userid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCusId() {
            return cusId;
        }

        public void setCusId(int cusId) {
            this.cusId = cusId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getNextServiceDate() {
            return nextServiceDate;
        }

        public void setNextServiceDate(String nextServiceDate) {
            this.nextServiceDate = nextServiceDate;
        }

        public long getPubDate() {
            return pubDate;
        }

        public void setPubDate(long pubDate) {
            this.pubDate = pubDate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
