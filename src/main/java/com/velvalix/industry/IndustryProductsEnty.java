/*
 * Parcelable record of an industry keyword entry that can be passed between Android components.
 * writeToParcel and the Parcel constructor use the same field order: id, industryid, keyword, the
 * boolean as a byte, status, then keywordId. Changing the order on one side only would put values
 * into the wrong fields.
 */
package com.velvalix.industry;

import android.os.Parcel;
import android.os.Parcelable;

public class IndustryProductsEnty implements Parcelable {
    private String id;
    /**
     * No setter or getter exists for industryid, so it is only filled from a Parcel.
     */
    private String industryid;
    private String keyword;

    private String status;

    /**
     * Has a setter but no getter; its value leaves the object only through writeToParcel.
     */
    private boolean isTobeaudited;

    private int keywordId;

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }

    /**
     * Leaves the strings null, the flag false and keywordId zero.
     */
    public IndustryProductsEnty() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTobeaudited(boolean tobeaudited) {
        isTobeaudited = tobeaudited;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    protected IndustryProductsEnty(Parcel in) {
        id = in.readString();
        industryid = in.readString();
        keyword = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        isTobeaudited = in.readByte() != 0;
        status = in.readString();
        keywordId = in.readInt();
    }

    /**
     * Android finds this factory by the field name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Creator<IndustryProductsEnty> CREATOR = new Creator<IndustryProductsEnty>() {
        @Override
        public IndustryProductsEnty createFromParcel(Parcel in) {
            return new IndustryProductsEnty(in);
        }

        @Override
        public IndustryProductsEnty[] newArray(int size) {
            return new IndustryProductsEnty[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(industryid);
        dest.writeString(keyword);
        dest.writeByte((byte) (isTobeaudited ? 1 : 0));
        dest.writeString(status);
        dest.writeInt(keywordId);
    }
}
