package com.welravio.rcs.business.model.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The user's portrait on the XCAP profile server: its picture data, service id and level, version tag. */
public class AvatarModel {
    private byte[] data;
    private String servId;
    private String servLevel;
    private String eTag;
    private Bitmap bitmap;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    /** The picture: the one set (decoded by the avatar loader), else decoded from its data; null where there is none. */
    public Bitmap getBitmap() {
        // A bitmap once set wins, even if setData later changes the bytes.
        if (bitmap != null) {
            return bitmap;
        }
        // Decoded anew on every call and nothing is kept; BitmapFactory gives null where the bytes
        // are no readable picture.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getServId() { return servId; }
    public void setServId(String servId) { this.servId = servId; }
    public String getServLevel() { return servLevel; }
    public void setServLevel(String servLevel) { this.servLevel = servLevel; }
    public String geteTag() { return eTag; }
    public void seteTag(String eTag) { this.eTag = eTag; }
}
