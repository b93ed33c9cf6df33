/*
 * Holds one company profile as nine strings, each with a getter and a setter and no other logic.
 * Being Serializable, the whole record can be put into an Intent or Bundle and read back on the
 * next screen.
 */
package com.velvalix.enterprise;

import java.io.Serializable;

/**
 * The signed-in user's company record (public/company/details.action, "company"): what the mine
 * tab counts for the profile completeness and the profile screen shows and edits.
 */
public class PerfectEnterpriseEnty implements Serializable {

    /**
     * All nine fields are package-private and start as null. A getter returns null for any field
     * that was never set or filled, so callers must check before using the value. Nothing here
     * checks the values, so an email or phone number is kept exactly as it arrives.
     */
    String imgUrl, mobilePhone, username, industryName, companyName, email, deptname, name, identity;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
