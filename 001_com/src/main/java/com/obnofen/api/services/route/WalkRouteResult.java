/*
 * Wraps one walking route and makes it Parcelable by writing the route as a nested Parcelable and
 * reading it back.
 */
package com.obnofen.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.route.model.WalkRoute;

/**
 * 步行路径信息
 */
public class WalkRouteResult implements Parcelable {

    public WalkRoute route;//结果

    public WalkRouteResult() {
    }

    protected WalkRouteResult(Parcel in) {
        // WalkRoute's class loader lets the nested class be resolved when unparcelling.
        // writeParcelable stores the class name first, so a null route reads back as null.
        this.route= in.readParcelable(WalkRoute.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.route, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalkRouteResult> CREATOR = new Creator<WalkRouteResult>() {
        @Override
        public WalkRouteResult createFromParcel(Parcel source) {
            return new WalkRouteResult(source);
        }

        @Override
        public WalkRouteResult[] newArray(int size) {
            return new WalkRouteResult[size];
        }
    };


}
