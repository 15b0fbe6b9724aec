/*
 * Pairs a city with a taxi price and round-trips the pair through a Parcel; BusPath keeps a list
 * of these in taxiCost.
 */
package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusTaxiCost implements Parcelable {
    /**
     * Reads city and then cost, matching writeToParcel; the fields being declared lower in the
     * class has no effect on parcel order.
     */
    protected BusTaxiCost(Parcel in) {
        city = in.readString();
        cost = in.readDouble();
    }

    public static final Creator<BusTaxiCost> CREATOR = new Creator<BusTaxiCost>() {
        @Override
        public BusTaxiCost createFromParcel(Parcel in) {
            return new BusTaxiCost(in);
        }

        @Override
        public BusTaxiCost[] newArray(int size) {
            return new BusTaxiCost[size];
        }
    };

    public BusTaxiCost() {
    }

    /**
     * 城市
     */
    public String city;
    /**
     * 价格
     */
    public double cost;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeDouble(cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
