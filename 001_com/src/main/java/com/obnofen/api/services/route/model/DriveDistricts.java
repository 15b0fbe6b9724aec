/*
 * Names one district passed by a drive step together with its adcode and carries both across a
 * Parcel; DrivePassedCities keeps a list of these.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveDistricts implements Parcelable {
    /**
     * 区域名称
     */
    public String name;
    /**
     * 区域编码
     */
    public String adcode;

    public DriveDistricts() {
    }

    /**
     * Reads name before adcode, the order writeToParcel uses; either string comes back null if it
     * was written as null.
     */
    protected DriveDistricts(Parcel in) {
        name = in.readString();
        adcode = in.readString();
    }

    public static final Creator<DriveDistricts> CREATOR = new Creator<DriveDistricts>() {
        @Override
        public DriveDistricts createFromParcel(Parcel in) {
            return new DriveDistricts(in);
        }

        @Override
        public DriveDistricts[] newArray(int size) {
            return new DriveDistricts[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(adcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
