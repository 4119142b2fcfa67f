/*
 * Parcelable carrier for a single driverIncome string, so it can travel between components in an
 * Intent or Bundle.
 */
package com.dorvozo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 司机钱包信息
 */
public class WXLoginUserInfo implements Parcelable {
    private String driverIncome;//钱包金额

    /**
     * Leaves driverIncome null; there is no setter, so a value arrives only by unparceling.
     */
    public WXLoginUserInfo() {
    }

    protected WXLoginUserInfo(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them; adding a field means
        // changing both places together.
        driverIncome = in.readString();
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverIncome);
    }

    /**
     * Required by Parcelable to rebuild instances and arrays when reading from a Parcel.
     */
    public static final Creator<WXLoginUserInfo> CREATOR = new Creator<WXLoginUserInfo>() {
        @Override
        public WXLoginUserInfo createFromParcel(Parcel in) {
            return new WXLoginUserInfo(in);
        }

        @Override
        public WXLoginUserInfo[] newArray(int size) {
            return new WXLoginUserInfo[size];
        }
    };
}
