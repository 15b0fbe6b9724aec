/*
 * Holds a label, a count and a selected flag, and can be written to and rebuilt from an Android
 * Parcel.
 */
package com.chinamobile.email.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class DataItem implements Parcelable {

    public String label;
    public int count;
    public boolean selected;

    public DataItem(String label) {
        this(label, 0);
    }

    public DataItem(String label, int count) {
        this(label, count, false);
    }

    public DataItem(String label, int count, boolean selected) {
        this.label = label;
        this.count = count;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as string, int, int, and createFromParcel reads them back in that
        // same order, so both sides must change together.
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            DataItem item = new DataItem(in.readString(), in.readInt());
            // Any positive stored value counts as selected, while writeToParcel only stores 1 or
            // 0.
            item.selected = in.readInt() > 0;
            return item;
        }
        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
