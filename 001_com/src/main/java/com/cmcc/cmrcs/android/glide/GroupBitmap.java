/*
 * Carries the result of building a group image: the bitmap, an error code and the group's phone.
 * All three are set by the constructor and only read afterwards.
 */
package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;

public class GroupBitmap {
    private Bitmap mBitmap;
    private int errorCode = -1;
    private String groupPhone = "";

    public GroupBitmap(Bitmap bitmap, int errorCode, String groupPhone) {
        mBitmap = bitmap;
        this.errorCode = errorCode;
        this.groupPhone = groupPhone;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getGroupPhone() {
        return groupPhone;
    }
}
