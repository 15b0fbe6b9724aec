/*
 * A mutable record for one offline map entry: display name, two spelling forms, URI, area code,
 * version, state, downloaded and total size and a type code, each with a plain getter and setter.
 * It implements Parcelable so it can cross Android process or component boundaries. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. No field is checked or derived; every value is stored as
 * given.
 */
package com.obnofen.internal.mapcore.offlinemap.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectInfo implements Parcelable {
    public static final String TAG = "ObjectInfo";

    private String mUri;
    private String mName;
    private int mType;
    private int mAdCode;
    private String mPinyin;
    private String mJianpin;
    private int mVersion;

    private int mState;
    private int mDownloadsize;
    private int mFilesize;

    /**
     * Arguments are positional, and their order differs from both the field order and the parcel
     * order. Callers pass name, pinyin, jianpin and uri, then the ints adCode, version, state,
     * dlsize, fileSize and type.
     */
    public ObjectInfo(final String name, final String pinyin, final String jianpin, final String uri,
                      final int adCode, final int version, final int state, final int dlsize, final int fileSize, final int type) {
        mName = name;
        mAdCode = adCode;
        mPinyin = pinyin;
        mJianpin = jianpin;
        mVersion = version;
        mUri = uri;
        mState = state;
        mDownloadsize = dlsize;
        mFilesize = fileSize;
        mType = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering, adding or dropping a field on
     * one side without the other shifts every later read onto the wrong value.
     */
    public ObjectInfo(Parcel p) {
        mName = p.readString();
        mAdCode = p.readInt();
        mPinyin = p.readString();
        mJianpin = p.readString();
        mVersion = p.readInt();
        mUri = p.readString();
        mState = p.readInt();
        mDownloadsize = p.readInt();
        mFilesize = p.readInt();
        mType = p.readInt();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<ObjectInfo> CREATOR = new Creator<ObjectInfo>() {
        public ObjectInfo createFromParcel(Parcel p) {
            return new ObjectInfo(p);
        }

        public ObjectInfo[] newArray(int size) {
            return new ObjectInfo[size];
        }
    };

    public int getType() {
        return mType;
    }

    public int getAdCode() {
        return mAdCode;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public String getJianpin() {
        return mJianpin;
    }

    /**
     * Returns the value stored as mUri, the same field that setUrl writes.
     */
    public String getUrl() {
        return mUri;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getName() {
        return mName;
    }

    public int getState() {
        return mState;
    }

    public int getDownloadsize() {
        return mDownloadsize;
    }

    public int getFilesize() {
        return mFilesize;
    }

    public void setAdCode(int adCode) {
        mAdCode = adCode;
    }

    public void setPinyin(String pinyin) {
        mPinyin = pinyin;
    }

    public void setJianpin(String jianpin) {
        mJianpin = jianpin;
    }

    public void setUrl(String url) {
        mUri = url;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setDownloadsize(int downloadsize) {
        mDownloadsize = downloadsize;
    }

    public void setFilesize(int filesize) {
        mFilesize = filesize;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mAdCode);
        dest.writeString(mPinyin);
        dest.writeString(mJianpin);
        dest.writeInt(mVersion);
        dest.writeString(mUri);
        dest.writeInt(mState);
        dest.writeInt(mDownloadsize);
        dest.writeInt(mFilesize);
        dest.writeInt(mType);
    }
}
