/*
 * Holds an integer code and the two strings res and hehe so they can be passed between Android
 * components as a Parcelable, with CREATOR rebuilding instances through the Parcel constructor.
 */
package com.ralrodor;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpCode implements Parcelable{
    int code;
    String res;
    String hehe;

    /**
     * Reads must follow the order writeToParcel writes in (int, then res, then hehe), or the two
     * strings come back swapped.
     */
    protected HttpCode(Parcel in) {
        code = in.readInt();
        res = in.readString();
        hehe = in.readString();
    }

    public static final Creator<HttpCode> CREATOR = new Creator<HttpCode>() {
        @Override
        public HttpCode createFromParcel(Parcel in) {
            return new HttpCode(in);
        }

        @Override
        public HttpCode[] newArray(int size) {
            return new HttpCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(res);
        dest.writeString(hehe);
    }
}
