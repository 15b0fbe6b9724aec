/*
 * Wraps the list of driving route plans and makes it Parcelable. Reading and writing only that one
 * typed list keeps the two sides in step.
 */
package com.obnofen.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.route.model.DriveRoutes;

import java.util.List;

/**
 * 驾车路径信息
 */
public class DriveRouteResult implements Parcelable {

    public List<DriveRoutes> routes;//路径方案列表

    public DriveRouteResult() {
    }

    protected DriveRouteResult(Parcel in) {
        // Rebuilds each element with DriveRoutes.CREATOR. A list written as null comes back as
        // null.
        this.routes = in.createTypedArrayList(DriveRoutes.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(routes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel source) {
            return new DriveRouteResult(source);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };

}
