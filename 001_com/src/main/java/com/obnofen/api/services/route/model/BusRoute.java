package com.obnofen.api.services.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 公交换乘路径方案：方案数和换乘路径列表。
 */
public class BusRoute implements Parcelable {
    public int count;
    public List<BusPath> pathList;

    public BusRoute() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, count then pathList. Changing one
     * order without the other mixes up the fields.
     */
    protected BusRoute(Parcel in) {
        count = in.readInt();
        pathList = in.createTypedArrayList(BusPath.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // A null list is written as such, so createTypedArrayList gives null back, not an empty
        // list.
        dest.writeTypedList(pathList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusRoute> CREATOR = new Creator<BusRoute>() {
        @Override
        public BusRoute createFromParcel(Parcel in) {
            return new BusRoute(in);
        }

        @Override
        public BusRoute[] newArray(int size) {
            return new BusRoute[size];
        }
    };
}
