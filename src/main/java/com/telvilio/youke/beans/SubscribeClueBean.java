/*
 * Serializable data holder for a paged result: a ret string, a keyword, pagination counters in
 * PageBeanBean and a list of DataBean records. Nearly every member is a plain getter or setter
 * with no validation, so the object keeps exactly what it is given, null included. The one
 * exception is DataBean.getMobile, which returns a fixed placeholder text in place of a missing
 * mobile value. No method depends on another being called first.
 */
package com.telvilio.youke.beans;

import com.syvinor.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping fields changes it, and instances serialized before such a change then fail
 * to deserialize.
 */
public class SubscribeClueBean implements Serializable {

    /**
     * Kept as a String exactly as set; no method here interprets its value.
     */
    private String ret;
    private PageBeanBean pageBean;
    /**
     * Separate from DataBean.keyword; setting one leaves the other unchanged.
     */
    private String keyword;
    /**
     * Java serialization of this object also serializes the list, so the concrete List set here
     * must itself be serializable for writing to succeed.
     */
    private List<DataBean> data;
    /**
     * Static, so it belongs to the class rather than to any instance and Java serialization skips
     * it; it is also non-final, so a reassignment anywhere is seen by every reader.
     */
    public static String SClueBean="SubscribeClueBean";
    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBeanBean pageBean) {
        this.pageBean = pageBean;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference as given without copying, so later changes to the caller's list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Ten int pagination counters with no logic tying them together: nothing checks, for example,
     * that page stays within totalPage or that endNo is at least startNo. Being primitives, each
     * reads 0 until set, so 0 cannot be told apart from a value never supplied.
     */
    public static class PageBeanBean implements Serializable {

        private int actionType;
        private int count;
        private int endNo;
        private int nextPageNo;
        private int page;
        private int pageSize;
        private int pages;
        private int prePageNo;
        private int startNo;
        private int totalPage;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getEndNo() {
            return endNo;
        }

        public void setEndNo(int endNo) {
            this.endNo = endNo;
        }

        public int getNextPageNo() {
            return nextPageNo;
        }

        public void setNextPageNo(int nextPageNo) {
            this.nextPageNo = nextPageNo;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPrePageNo() {
            return prePageNo;
        }

        public void setPrePageNo(int prePageNo) {
            this.prePageNo = prePageNo;
        }

        public int getStartNo() {
            return startNo;
        }

        public void setStartNo(int startNo) {
            this.startNo = startNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * One record in the outer data list; implementing Serializable lets the outer bean's list be
     * serialized along with it. Some fields are declared further down among the accessors, which
     * Java allows, so not every field sits in this top block.
     */
    public static class DataBean implements Serializable {
        private String buyername;
        private String supcatid;
        private String supcatname;
        /**
         * The long enddatems and pubdatems fields are stored apart from the string enddate and
         * pubdate; no method keeps the pairs in step, so each must be set on its own.
         */
        private long enddatems;
        private long pubdatems;
        private String enddate;
        private String mobile;
        private String bigbuyer;
        private String application;
        private String custombuyer;
        private String highbuyer;
        private String longbuyer;
        /**
         * oid, spareint and lookover_num are primitive ints that read 0 when never set, while the
         * String fields stay null.
         */
        private int oid;
        private String perferarea;
        private String pubdate;
        private String keyword;
        private int spareint;
        private String unit;
        private String num;
        private String sparetw;
        private String spareon;
        private String pur_industry;
        private String spareth;
        private String purtype;
        private String createtime;
        private String updatetime;
        private int lookover_num;
        private String sourceLevel;
        private String isView;//是否可以代看 1：代表可以

        public String getLeadsid() {
            return leadsid;
        }

        public void setLeadsid(String leadsid) {
            this.leadsid = leadsid;
        }

        /**
         * Declared after its accessors; a field is visible to every method of the class regardless
         * of where it is declared.
         */
        private String leadsid;

        public String getLeadsStatus() {
            return leadsStatus;
        }

        public void setLeadsStatus(String leadsStatus) {
            this.leadsStatus = leadsStatus;
        }

        /**
         * 1-正常 2-拉取 3-流失 4-入池
         */
        private String leadsStatus;

        public String getIsView() {
            return isView;
        }
        public void setIsView(String isVieww) {
            this.isView=isVieww;
        }
        public String getBuyername() {
            return buyername;
        }

        public void setBuyername(String buyername) {
            this.buyername = buyername;
        }

        public String getPurtype() {
            return purtype;
        }

        public void setPurtype(String purtype) {
            this.purtype = purtype;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getSpareth() {
            return spareth;
        }

        public void setSpareth(String spareth) {
            this.spareth = spareth;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        private String linkmantype;//联系人类型(1直接手机分配,2可疑联系人,3直接邮箱分配)
        private String checkbuyer;//customer联系人验证类型//(2有客户,未联系上)

        public int getLookover_num() {
            return lookover_num;
        }

        public void setLookover_num(int lookover_num) {
            this.lookover_num = lookover_num;
        }

        public String getSourceLevel() {
            return sourceLevel;
        }

        public void setSourceLevel(String sourceLevel) {
            this.sourceLevel = sourceLevel;
        }

        public String getCheckbuyer() {
            return checkbuyer;
        }

        public void setCheckbuyer(String checkbuyer) {
            this.checkbuyer = checkbuyer;
        }

        public String getLinkmantype() {
            return linkmantype;
        }

        public void setLinkmantype(String linkmantype) {
            this.linkmantype = linkmantype;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public String getSparetw() {
            return sparetw;
        }

        public void setSparetw(String sparetw) {
            this.sparetw = sparetw;
        }

        public String getSpareon() {
            return spareon;
        }

        public void setSpareon(String spareon) {
            this.spareon = spareon;
        }

        public String getPerferarea() {
            return perferarea;
        }

        public void setPerferarea(String perferarea) {
            this.perferarea = perferarea;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getSpareint() {
            return spareint;
        }

        public void setSpareint(int spareint) {
            this.spareint = spareint;
        }

        public String getPur_industry() {
            return pur_industry;
        }

        public void setPur_industry(String pur_industry) {
            this.pur_industry = pur_industry;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSupcatid() {
            return supcatid;
        }

        public void setSupcatid(String supcatid) {
            this.supcatid = supcatid;
        }

        public long getPubdatems() {
            return pubdatems;
        }

        public void setPubdatems(long pubdatems) {
            this.pubdatems = pubdatems;
        }

        public String getSupcatname() {
            return supcatname;
        }

        public void setSupcatname(String supcatname) {
            this.supcatname = supcatname;
        }

        public long getEnddatems() {
            return enddatems;
        }

        public void setEnddatems(long enddatems) {
            this.enddatems = enddatems;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        /**
         * Unlike every other getter here, this one does not just return the field: when
         * StringUtil.isNull reports the stored mobile as missing, it returns a fixed placeholder
         * text instead. Callers therefore cannot detect a missing number from this getter, and
         * code that treats the result as a number receives text; Java serialization still writes
         * the raw field, not the placeholder.
         */
        public String getMobile() {
            if (StringUtil.isNull(mobile)) {
                return "暂无联系方式";
            }

            return mobile;
        }

        /**
         * Stores the raw value, null or empty included, so the placeholder substitution happens
         * only on read in getMobile.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBigbuyer() {
            return bigbuyer;
        }

        public void setBigbuyer(String bigbuyer) {
            this.bigbuyer = bigbuyer;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getCustombuyer() {
            return custombuyer;
        }

        public void setCustombuyer(String custombuyer) {
            this.custombuyer = custombuyer;
        }

        public String getHighbuyer() {
            return highbuyer;
        }

        public void setHighbuyer(String highbuyer) {
            this.highbuyer = highbuyer;
        }

        public String getLongbuyer() {
            return longbuyer;
        }

        public void setLongbuyer(String longbuyer) {
            this.longbuyer = longbuyer;
        }
    }
}
