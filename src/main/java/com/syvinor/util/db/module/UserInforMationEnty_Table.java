/*
 * Declares the DBFlow column properties for the UserInforMationEnty table. They are used to build
 * typed conditions on user account records and to look up a column by name. getAllColumnProperties
 * returns them in declaration order, and getProperty maps a quoted or unquoted column name back to
 * the same static instance; PROPERTY_CONVERTER passes that lookup to BaseContentProvider. No
 * values are held here: each property only names a column and fixes the Java type its conditions
 * accept.
 */
package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserInforMationEnty_Table {

    /**
     * Content-provider hook that resolves a column name through getProperty, so it accepts and
     * rejects exactly the same names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * The key column is declared as a String property, so conditions on it take String arguments.
     */
    public static final Property<String> dbkey = new Property<>(UserInforMationEnty.class, "dbkey");

    /**
     * Most columns here are plain String properties, so conditions built from them take String
     * arguments.
     */
    public static final Property<String> unionid = new Property<String>(UserInforMationEnty.class, "unionid");

    public static final Property<String> startDate = new Property<String>(UserInforMationEnty.class, "startDate");

    public static final Property<String> endDate = new Property<String>(UserInforMationEnty.class, "endDate");

    public static final Property<String> companyName = new Property<String>(UserInforMationEnty.class, "companyName");

    public static final Property<String> contacts = new Property<String>(UserInforMationEnty.class, "contacts");

    public static final Property<String> industry = new Property<String>(UserInforMationEnty.class, "industry");

    public static final Property<String> keyword_sum = new Property<String>(UserInforMationEnty.class, "keyword_sum");

    public static final Property<String> lastLoginTime = new Property<String>(UserInforMationEnty.class, "lastLoginTime");

    public static final Property<String> loginIp = new Property<String>(UserInforMationEnty.class, "loginIp");

    public static final Property<String> orderType = new Property<String>(UserInforMationEnty.class, "orderType");

    public static final Property<String> phone = new Property<String>(UserInforMationEnty.class, "phone");

    public static final Property<String> ssoid = new Property<String>(UserInforMationEnty.class, "ssoid");

    public static final Property<String> userName = new Property<String>(UserInforMationEnty.class, "userName");

    public static final Property<String> yun_sum = new Property<String>(UserInforMationEnty.class, "yun_sum");

    public static final Property<String> memberType = new Property<String>(UserInforMationEnty.class, "memberType");

    public static final Property<String> take_sum = new Property<String>(UserInforMationEnty.class, "take_sum");

    public static final Property<String> qiye_sum = new Property<String>(UserInforMationEnty.class, "qiye_sum");

    public static final Property<String> userIco = new Property<String>(UserInforMationEnty.class, "userIco");

    public static final Property<String> user_sum = new Property<String>(UserInforMationEnty.class, "user_sum");

    public static final Property<String> isIndustry = new Property<String>(UserInforMationEnty.class, "isIndustry");

    public static final Property<String> modify_sum = new Property<String>(UserInforMationEnty.class, "modify_sum");

    /**
     * Typed Boolean, so conditions on this column take a Boolean argument.
     */
    public static final Property<Boolean> isLogout = new Property<>(UserInforMationEnty.class, "isLogout");

    /**
     * FloatProperty is the only numeric property in this class, so call_point conditions take a
     * float.
     */
    public static final FloatProperty call_point = new FloatProperty(UserInforMationEnty.class,"call_point");

    public static final Property<String> nickName = new Property<String>(UserInforMationEnty.class, "nickName");

    public static final Property<String> headImg = new Property<String>(UserInforMationEnty.class, "headImg");

    public static final Property<String> faceStatus = new Property<String>(UserInforMationEnty.class, "faceStatus");

    public static final Property<String> accountType = new Property<String>(UserInforMationEnty.class, "accountType");

    public static final Property<String> mainSsoid = new Property<String>(UserInforMationEnty.class, "mainSsoid");

    public static final Property<String> callPhone = new Property<String>(UserInforMationEnty.class, "callPhone");
    /**
     * The last two columns. Any new column must be declared here and also added to both
     * getAllColumnProperties and getProperty, or name lookups and full-column lists will miss it.
     */
    public static final Property<String> memberMoney = new Property<String>(UserInforMationEnty.class,"memberMoney");
    public static final Property<String> memberName = new Property<String>(UserInforMationEnty.class,"memberName");


    /**
     * Builds a new array on each call holding all 32 properties, in the same order as the field
     * declarations.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{dbkey,unionid, startDate, endDate, companyName, contacts, industry, keyword_sum, lastLoginTime, loginIp, orderType, phone, ssoid, userName, yun_sum, memberType, take_sum, qiye_sum, userIco, user_sum, isIndustry, modify_sum, isLogout, call_point, nickName, headImg, faceStatus, accountType,mainSsoid,callPhone,memberMoney,memberName};
    }

    /**
     * quoteIfNeeded turns a bare name such as phone into `phone` so it matches its case label; an
     * already quoted name passes through unchanged. Matching is exact and case-sensitive, so
     * userName matches but username does not.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`dbkey`": {
                return dbkey;
            }
            case "`unionid`": {
                return unionid;
            }
            case "`startDate`": {
                return startDate;
            }
            case "`endDate`": {
                return endDate;
            }
            case "`companyName`": {
                return companyName;
            }
            case "`contacts`": {
                return contacts;
            }
            case "`industry`": {
                return industry;
            }
            case "`keyword_sum`": {
                return keyword_sum;
            }
            case "`lastLoginTime`": {
                return lastLoginTime;
            }
            case "`loginIp`": {
                return loginIp;
            }
            case "`orderType`": {
                return orderType;
            }
            case "`phone`": {
                return phone;
            }
            case "`ssoid`": {
                return ssoid;
            }
            case "`userName`": {
                return userName;
            }
            case "`yun_sum`": {
                return yun_sum;
            }
            case "`memberType`": {
                return memberType;
            }
            case "`take_sum`": {
                return take_sum;
            }
            case "`qiye_sum`": {
                return qiye_sum;
            }
            case "`userIco`": {
                return userIco;
            }
            case "`user_sum`": {
                return user_sum;
            }
            case "`isIndustry`": {
                return isIndustry;
            }
            case "`modify_sum`": {
                return modify_sum;
            }
            case "`isLogout`": {
                return isLogout;
            }
            case "`call_point`": {
                return call_point;
            }
            case "`nickName`": {
                return nickName;
            }
            case "`headImg`": {
                return headImg;
            }
            case "`faceStatus`": {
                return faceStatus;
            }
            case "`accountType`": {
                return accountType;
            }
            case "`mainSsoid`": {
                return mainSsoid;
            }
            case "`callPhone`": {
                return callPhone;
            }
            case "`memberMoney`": {
                return memberMoney;
            }

            case "`memberName`": {
                return memberName;
            }
            default:
                // Reached for any name outside the 32 cases, including NewsEnty columns such as
                // btnType, which belong to a different table class.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
