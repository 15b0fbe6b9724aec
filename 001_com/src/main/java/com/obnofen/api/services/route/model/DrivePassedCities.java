/*
 * Describes one city a drive step passes through, with name, citycode, adcode and its list of
 * DriveDistricts, and round-trips it through a Parcel; DriveSteps keeps a list of these.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrivePassedCities implements Parcelable {
    /**
     * 城市名称
     */
    public String name;
    /**
     * 区域城市编码
     */
    public String citycode;
    /**
     * 区域编码
     */
    public String adcode;

    /**
     * 途径区域
     */
    public List<DriveDistricts> districts;

    public DrivePassedCities() {
    }

    /**
     * The three strings come first and the districts list last, matching writeToParcel; the list
     * is rebuilt by DriveDistricts.CREATOR and stays null if it was written as null.
     */
    protected DrivePassedCities(Parcel in) {
        name = in.readString();
        citycode = in.readString();
        adcode = in.readString();
        districts = in.createTypedArrayList(DriveDistricts.CREATOR);
    }

    public static final Creator<DrivePassedCities> CREATOR = new Creator<DrivePassedCities>() {
        @Override
        public DrivePassedCities createFromParcel(Parcel in) {
            return new DrivePassedCities(in);
        }

        @Override
        public DrivePassedCities[] newArray(int size) {
            return new DrivePassedCities[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(citycode);
        dest.writeString(adcode);
        dest.writeTypedList(districts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
