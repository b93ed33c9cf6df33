/*
 * Holds one page-style result as plain mutable data. The outer object carries paging counters
 * (pageCount, recordCount, pageSize, beginPageIndex, endPageIndex, currentPage), an rcode and two
 * lists. Each RecordListBean in recordList holds one record's fields, and each BusinlistBean in
 * its businlist holds a picpath, bcid, unit, price and title. Every accessor reads or writes
 * exactly one field, with no validation, conversion or copying. Numeric fields therefore start at
 * 0, and strings and lists start as null, until a setter runs.
 */
package com.telvilio.youke.beans;

import java.util.List;

public class DownCompanyBean {

    /**
     * No field here is derived from another. For example, pageCount is not recomputed from
     * recordCount and pageSize: a caller that sets recordCount 45 and pageSize 20 must also set
     * pageCount to 3 itself if it wants that value.
     */
    private int pageCount;
    private int recordCount;
    private int pageSize;
    /**
     * rcode is a plain int that defaults to 0. Nothing in this class interprets its values, so any
     * meaning lives in the code that sets or reads it.
     */
    private int rcode;
    /**
     * endPageIndex, beginPageIndex and currentPage are stored independently. Nothing enforces
     * beginPageIndex <= currentPage <= endPageIndex.
     */
    private int endPageIndex;
    private int beginPageIndex;
    private int currentPage;
    /**
     * Both lists stay null until their setters run, so a loop over getRecordList() or
     * getPnumArray() needs a null check first.
     */
    private List<RecordListBean> recordList;
    private List<String> pnumArray;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Stores the value as given. Zero and negative values are accepted, so any division by
     * pageCount elsewhere must guard against 0.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRcode() {
        return rcode;
    }

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public int getEndPageIndex() {
        return endPageIndex;
    }

    public void setEndPageIndex(int endPageIndex) {
        this.endPageIndex = endPageIndex;
    }

    public int getBeginPageIndex() {
        return beginPageIndex;
    }

    public void setBeginPageIndex(int beginPageIndex) {
        this.beginPageIndex = beginPageIndex;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * Keeps the caller's list reference, not a copy. Later changes to that list show through
     * getRecordList(), and changes made through the getter reach the caller's list as well.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public List<String> getPnumArray() {
        return pnumArray;
    }

    /**
     * Like setRecordList, this keeps the passed reference. Passing null puts the field back to its
     * unset state.
     */
    public void setPnumArray(List<String> pnumArray) {
        this.pnumArray = pnumArray;
    }

    /**
     * Static nested class, so it holds no reference to a DownCompanyBean and can be built on its
     * own. It is tied to an outer object only by being placed in recordList.
     */
    public static class RecordListBean {

        private String address;
        private String areaname;
        /**
         * busincount and capitalsum are Strings, not numbers. Compared as text, "9" sorts after
         * "10", so numeric ordering or arithmetic needs parsing first, and that parsing must
         * handle null and non-numeric input.
         */
        private String busincount;
        private String capitalsum;
        private String cityname;
        private String companyname;
        private String compexp;
        /**
         * The int fields in this class default to 0 when unset, so a stored 0 cannot be told apart
         * from a value that was never set.
         */
        private int compstate;
        /**
         * createdate is kept as text, and no date format is checked or parsed here.
         */
        private String createdate;
        private int dealnum;
        private String id;
        private int isbw;
        private String kind;
        private String linkman;
        private String linkmp;
        private String linkqq;
        private String mainpro;
        private int mmtage;
        private int myactivity;
        private int myclicks;
        private int mycredit;
        private String pnumber;
        private String proname;
        /**
         * providerid is a long, while id and userid are Strings. DownCompanyDeatilBean also keeps
         * its providerId as a String, so matching records across these types needs an explicit
         * conversion.
         */
        private long providerid;
        private int tslevel;
        private String userid;
        private String username;
        private int weight;
        /**
         * Null until setBusinlist runs. Readers must check for null before iterating.
         */
        private List<BusinlistBean> businlist;

        public int getDealnum() {
            return dealnum;
        }

        public void setDealnum(int dealnum) {
            this.dealnum = dealnum;
        }

        public String getCompexp() {
            return compexp;
        }

        public void setCompexp(String compexp) {
            this.compexp = compexp;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getIsbw() {
            return isbw;
        }

        public void setIsbw(int isbw) {
            this.isbw = isbw;
        }

        public int getMyactivity() {
            return myactivity;
        }

        public void setMyactivity(int myactivity) {
            this.myactivity = myactivity;
        }

        public int getMyclicks() {
            return myclicks;
        }

        public void setMyclicks(int myclicks) {
            this.myclicks = myclicks;
        }

        public int getTslevel() {
            return tslevel;
        }

        public void setTslevel(int tslevel) {
            this.tslevel = tslevel;
        }

        public String getLinkmp() {
            return linkmp;
        }

        public void setLinkmp(String linkmp) {
            this.linkmp = linkmp;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkqq() {
            return linkqq;
        }

        public void setLinkqq(String linkqq) {
            this.linkqq = linkqq;
        }

        public String getMainpro() {
            return mainpro;
        }

        public void setMainpro(String mainpro) {
            this.mainpro = mainpro;
        }

        public int getMmtage() {
            return mmtage;
        }

        public void setMmtage(int mmtage) {
            this.mmtage = mmtage;
        }

        public String getBusincount() {
            return busincount;
        }

        public void setBusincount(String busincount) {
            this.busincount = busincount;
        }

        public String getCapitalsum() {
            return capitalsum;
        }

        public void setCapitalsum(String capitalsum) {
            this.capitalsum = capitalsum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public int getCompstate() {
            return compstate;
        }

        public void setCompstate(int compstate) {
            this.compstate = compstate;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getPnumber() {
            return pnumber;
        }

        public void setPnumber(String pnumber) {
            this.pnumber = pnumber;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public int getMycredit() {
            return mycredit;
        }

        public void setMycredit(int mycredit) {
            this.mycredit = mycredit;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public long getProviderid() {
            return providerid;
        }

        public void setProviderid(long providerid) {
            this.providerid = providerid;
        }
        /**
         * Java gives this field the same default of 0 as the other int fields, regardless of where
         * it is declared in the class.
         */
        private int memtypeid;

        public int getMemtypeid() {
            return memtypeid;
        }

        public void setMemtypeid(int memtypeid) {
            this.memtypeid = memtypeid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<BusinlistBean> getBusinlist() {
            return businlist;
        }

        /**
         * Stores the given list reference directly, so the record and the caller share one list.
         */
        public void setBusinlist(List<BusinlistBean> businlist) {
            this.businlist = businlist;
        }

        /**
         * Static nested inside RecordListBean and linked to a record only through membership in
         * its businlist. bcid defaults to 0, and the String fields start as null.
         */
        public static class BusinlistBean {
            private String picpath;
            private int bcid;
            private String unit;
            /**
             * price is a String and is not combined with unit anywhere here, so any arithmetic or
             * display formatting must parse price and attach unit itself.
             */
            private String price;
            private String title;

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            public int getBcid() {
                return bcid;
            }

            public void setBcid(int bcid) {
                this.bcid = bcid;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
