/*
 * Holds the fields of one detail record as plain mutable data, together with a list of
 * LstCorQQBean entries. Each entry carries its own id, providerid, username, qq, qqalias, qqrale,
 * status, pubdate and moddate. Every accessor reads or writes exactly one field, with no
 * validation, parsing or copying: String and Object fields start as null, and the entry's numeric
 * fields start at 0, until set. Almost every outer value is a String, including ones whose names
 * read as counts, and four fields across the two classes are typed Object, so callers convert or
 * type-check these themselves.
 */
package com.telvilio.youke.beans;

import java.util.List;

public class DownCompanyDeatilBean {

    /**
     * providerId is a String here, while RecordListBean and LstCorQQBean store providerid as a
     * long. Linking a detail to those records needs a conversion such as Long.parseLong, which
     * throws NumberFormatException on null or non-numeric text.
     */
    private String providerId;
    private String userName;
    private String monthpros;
    private String qc;
    /**
     * supplyBusinCount, supplyStarBusinCount, creditindicaterNum, certificateNum and evaluationNum
     * are all Strings, so they compare as text: "12".compareTo("9") is negative. Parse them before
     * any numeric comparison or sum.
     */
    private String supplyBusinCount;
    private String supplyStarBusinCount;
    private String name;
    private String checked;
    private String creditindicaterNum;
    private String webSite;
    private String areaName;
    private String kind;
    private String introduce;
    private String address;
    private String corowner;
    private String yearIncome;
    private String provinceName;
    private String cityName;
    /**
     * capitalsum, yearIncome, yimport and yexport are kept as text. No unit or number format is
     * checked here.
     */
    private String capitalsum;
    private String mainmarket;
    private String contactor;
    private String mp;
    private String telephone;
    private String yimport;
    private String email;
    private String bankacc;
    private String male;
    private String raffs;
    private String shopsize;
    private String homepageUrl;
    private String msauthen;
    private String memberTypeId;
    private String mmtAges;
    private String certificateNum;
    private String evaluationNum;
    /**
     * pubdate is a String here, while LstCorQQBean keeps its own pubdate as a long. Comparing the
     * two needs a conversion in one direction.
     */
    private String pubdate;
    private String identity;
    /**
     * telephone400 is typed Object, so any value type can be stored in it. Readers should test
     * with instanceof before casting to avoid a ClassCastException, and should expect null until
     * it is set.
     */
    private Object telephone400;
    private String mainPro4SEO;
    private String type;
    private String duty;
    private String otherTelephone;
    private String regaddress;
    /**
     * createDate is stored as free text, and no date format is validated.
     */
    private String createDate;
    private String leaguer;
    /**
     * corbrand is also typed Object, with the same instanceof-before-cast and null handling as
     * telephone400.
     */
    private Object corbrand;
    private String keycustoms;
    private String yexport;
    private String accbank;
    private String oem;
    /**
     * Null until setLstCorQQ runs, so loops over getLstCorQQ() need a null check.
     */
    private List<LstCorQQBean> lstCorQQ;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getSupplyBusinCount() {
        return supplyBusinCount;
    }

    public void setSupplyBusinCount(String supplyBusinCount) {
        this.supplyBusinCount = supplyBusinCount;
    }

    public String getSupplyStarBusinCount() {
        return supplyStarBusinCount;
    }

    public void setSupplyStarBusinCount(String supplyStarBusinCount) {
        this.supplyStarBusinCount = supplyStarBusinCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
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

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMmtAges() {
        return mmtAges;
    }

    public void setMmtAges(String mmtAges) {
        this.mmtAges = mmtAges;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getMainPro4SEO() {
        return mainPro4SEO;
    }

    public void setMainPro4SEO(String mainPro4SEO) {
        this.mainPro4SEO = mainPro4SEO;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegaddress() {
        return regaddress;
    }

    public void setRegaddress(String regaddress) {
        this.regaddress = regaddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLeaguer() {
        return leaguer;
    }

    public void setLeaguer(String leaguer) {
        this.leaguer = leaguer;
    }

    /**
     * Returns the stored Object unchanged. Its runtime type depends entirely on what was last
     * passed to setCorbrand.
     */
    public Object getCorbrand() {
        return corbrand;
    }

    /**
     * Accepts any object or null, so no type is guaranteed to later readers.
     */
    public void setCorbrand(Object corbrand) {
        this.corbrand = corbrand;
    }

    public String getKeycustoms() {
        return keycustoms;
    }

    public void setKeycustoms(String keycustoms) {
        this.keycustoms = keycustoms;
    }

    public String getYexport() {
        return yexport;
    }

    public void setYexport(String yexport) {
        this.yexport = yexport;
    }

    public String getAccbank() {
        return accbank;
    }

    public void setAccbank(String accbank) {
        this.accbank = accbank;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public String getMonthpros() {
        return monthpros;
    }

    public void setMonthpros(String monthpros) {
        this.monthpros = monthpros;
    }

    public String getQc() {
        return qc;
    }

    public void setQc(String qc) {
        this.qc = qc;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getCreditindicaterNum() {
        return creditindicaterNum;
    }

    public void setCreditindicaterNum(String creditindicaterNum) {
        this.creditindicaterNum = creditindicaterNum;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCorowner() {
        return corowner;
    }

    public void setCorowner(String corowner) {
        this.corowner = corowner;
    }

    public String getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(String yearIncome) {
        this.yearIncome = yearIncome;
    }

    public String getCapitalsum() {
        return capitalsum;
    }

    public void setCapitalsum(String capitalsum) {
        this.capitalsum = capitalsum;
    }

    public String getMainmarket() {
        return mainmarket;
    }

    public void setMainmarket(String mainmarket) {
        this.mainmarket = mainmarket;
    }

    public String getYimport() {
        return yimport;
    }

    public void setYimport(String yimport) {
        this.yimport = yimport;
    }

    public String getBankacc() {
        return bankacc;
    }

    public void setBankacc(String bankacc) {
        this.bankacc = bankacc;
    }

    public String getRaffs() {
        return raffs;
    }

    public void setRaffs(String raffs) {
        this.raffs = raffs;
    }

    public String getShopsize() {
        return shopsize;
    }

    public void setShopsize(String shopsize) {
        this.shopsize = shopsize;
    }

    public String getMsauthen() {
        return msauthen;
    }

    public void setMsauthen(String msauthen) {
        this.msauthen = msauthen;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Object getTelephone400() {
        return telephone400;
    }

    /**
     * Accepts any Object, so a later reader of getTelephone400() may receive a String, a number or
     * another type, depending on what was stored.
     */
    public void setTelephone400(Object telephone400) {
        this.telephone400 = telephone400;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getOtherTelephone() {
        return otherTelephone;
    }

    public void setOtherTelephone(String otherTelephone) {
        this.otherTelephone = otherTelephone;
    }

    public List<LstCorQQBean> getLstCorQQ() {
        return lstCorQQ;
    }

    /**
     * Stores the caller's list reference, not a copy. Edits to that list later are visible through
     * getLstCorQQ().
     */
    public void setLstCorQQ(List<LstCorQQBean> lstCorQQ) {
        this.lstCorQQ = lstCorQQ;
    }

    /**
     * Static nested class with no reference to an outer detail object. An entry is tied to a
     * detail only by being in lstCorQQ, and its providerid is not checked against the outer
     * providerId.
     */
    public static class LstCorQQBean {

        /**
         * id is an int, and providerid and pubdate are longs, so an unset entry reads 0 for all
         * three. A stored 0 cannot be told apart from a missing value.
         */
        private int id;
        private long providerid;
        private String username;
        private String qq;
        /**
         * qqalias is typed Object, so it needs a type check before any cast, and it is null until
         * set.
         */
        private Object qqalias;
        private String qqrale;
        private String status;
        /**
         * pubdate is a long here but a String in the outer class. The two must be converted to a
         * common type before they can be compared.
         */
        private long pubdate;
        /**
         * moddate is typed Object rather than long like pubdate, so readers cannot assume it holds
         * a number. Check its type and null before use.
         */
        private Object moddate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getProviderid() {
            return providerid;
        }

        public void setProviderid(long providerid) {
            this.providerid = providerid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public Object getQqalias() {
            return qqalias;
        }

        public void setQqalias(Object qqalias) {
            this.qqalias = qqalias;
        }

        public String getQqrale() {
            return qqrale;
        }

        public void setQqrale(String qqrale) {
            this.qqrale = qqrale;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getPubdate() {
            return pubdate;
        }

        public void setPubdate(long pubdate) {
            this.pubdate = pubdate;
        }

        /**
         * Returns whatever object was last stored, or null if none was. No conversion to a numeric
         * time is done here.
         */
        public Object getModdate() {
            return moddate;
        }

        public void setModdate(Object moddate) {
            this.moddate = moddate;
        }
    }

}
