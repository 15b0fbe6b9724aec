package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;

/**
 * A group's combined avatar with the error code of its making (0 all members' avatars, -1 some padded with the
 * default one, 403 no profile token).
 */
public class GroupBitmap {
    private final Bitmap bitmap;
    private final int errorCode;

    public GroupBitmap(Bitmap bitmap, int errorCode) {
        this.bitmap = bitmap;
        this.errorCode = errorCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
