/*
 * A Parcelable with nothing to transfer: writeToParcel writes no bytes, and CREATOR returns a new
 * empty instance without reading any, so both sides stay in step.
 */
package com.zenrotra.ckmm.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the "va.extra.APP_INFO_LIST" result; it carries no fields.
 */
public class AppInfoLite implements Parcelable {
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel; any field added must be written there and
            // read here in the same order.
            return new AppInfoLite();
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
