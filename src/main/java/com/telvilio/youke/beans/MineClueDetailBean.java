/*
 * Carries one clue in two parts: the lead itself and its list of follow-up records, each a nested
 * type with plain accessors and no logic. Both nested types also implement Serializable, because
 * Java serialization of the outer object walks into lead and into each record, and it throws
 * NotSerializableException on any field type that lacks it. Codes arrive as strings while ids and
 * dates are numbers, so callers convert them as needed.
 */
package com.telvilio.youke.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One of my clues in full (public/myleads/getMyLeadsDetail.action): the lead and its follow-up records.
 * status is the code "0".."4" (未联系, 已作废, 已删除, 已转化, 跟进中), source "0".."3"; dates are epoch ms.
 * Serializable: the screens hand it on in an Intent.
 */
public class MineClueDetailBean implements Serializable {
    private LeadBean lead;
    /**
     * Null until set. The list object held here must also be serializable, as ArrayList is, for
     * the whole bean to pass through serialization.
     */
    private List<RecordListBean> recordList;

    public LeadBean getLead() {
        return lead;
    }

    public void setLead(LeadBean lead) {
        this.lead = lead;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * Keeps the given list itself, not a copy, so records added to it later also show in
     * getRecordList.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public static class LeadBean implements Serializable {
        /**
         * id and leadsLevel are ints and read 0 when unset, while the String fields read null.
         */
        private int id;
        private String oid;
        private String title;
        private String purchaseNum;
        /**
         * mobile and telephone are separate fields, each null until set, so a caller that wants
         * any number must check both.
         */
        private String mobile;
        private String telephone;
        private String email;
        /**
         * status is a String code, so test it with equals, e.g. "3".equals(getStatus()) for 已转化.
         * It is a code, not the label that MyClueBean rows carry.
         */
        private String status;
        private String address;
        private String purchaseAddress;
        private String companyName;
        private String contactMan;
        /**
         * Kept as an int here, whereas MyClueBean keeps leadsLevel as a String.
         */
        private int leadsLevel;
        private String source;
        /**
         * remark, businessScope and the other text fields stay null until set, so check them
         * before calling string methods on them.
         */
        private String remark;
        private String businessScope;
        private String companySize;
        private String areaName;
        /**
         * Epoch milliseconds: dividing by 1000 gives seconds, so 86400000 is 86400 seconds, one
         * day after the epoch, and an unset 0 is the epoch itself.
         */
        private long registerDate;
        private String mainProducts;
        private String website;
        /**
         * createddate, tilldate and pubdate are epoch ms like registerDate. Subtracting two of
         * them gives a span in ms, e.g. 172800000 is two days.
         */
        private long createddate;
        private String manager;
        private String username;
        private long tilldate;
        private long pubdate;

        /**
         * Each LeadBean accessor returns or stores its field directly, with no parsing or checks.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPurchaseNum() {
            return purchaseNum;
        }

        public void setPurchaseNum(String purchaseNum) {
            this.purchaseNum = purchaseNum;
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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPurchaseAddress() {
            return purchaseAddress;
        }

        public void setPurchaseAddress(String purchaseAddress) {
            this.purchaseAddress = purchaseAddress;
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

        public int getLeadsLevel() {
            return leadsLevel;
        }

        public void setLeadsLevel(int leadsLevel) {
            this.leadsLevel = leadsLevel;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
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

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public long getCreateddate() {
            return createddate;
        }

        public void setCreateddate(long createddate) {
            this.createddate = createddate;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public long getTilldate() {
            return tilldate;
        }

        public void setTilldate(long tilldate) {
            this.tilldate = tilldate;
        }

        public long getPubdate() {
            return pubdate;
        }

        public void setPubdate(long pubdate) {
            this.pubdate = pubdate;
        }
    }

    /** A follow-up record; serviceDate and nextServiceDate are 0 when not given. */
    public static class RecordListBean implements Serializable {
        /**
         * leadsId is an int like LeadBean.id, so the two can be compared with == directly.
         */
        private int id;
        private int leadsId;
        /**
         * companyId and userid are Strings, unlike the int ids above, so compare them with equals.
         */
        private String companyId;
        private String content;
        /**
         * Because 0 stands for a date not given, check for 0 before formatting, or the date shows
         * as the epoch.
         */
        private long serviceDate;
        /**
         * nextServiceDate minus serviceDate is the gap in ms, e.g. 259200000 is three days, but
         * this holds only when both are non-zero.
         */
        private long nextServiceDate;
        /**
         * pubDate here is camel case, while LeadBean spells it pubdate, and the getters differ the
         * same way: getPubDate versus getPubdate.
         */
        private long pubDate;
        private int type;
        private String userName;
        private String userid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLeadsId() {
            return leadsId;
        }

        public void setLeadsId(int leadsId) {
            this.leadsId = leadsId;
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

        public long getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(long serviceDate) {
            this.serviceDate = serviceDate;
        }

        public long getNextServiceDate() {
            return nextServiceDate;
        }

        public void setNextServiceDate(long nextServiceDate) {
            this.nextServiceDate = nextServiceDate;
        }

        public long getPubDate() {
            return pubDate;
        }

        public void setPubDate(long pubDate) {
            this.pubDate = pubDate;
        }

        /**
         * type is an int that reads 0 when unset, so 0 cannot tell a missing value apart from a
         * real type 0.
         */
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
