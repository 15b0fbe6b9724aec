/*
 * Serializable descriptor of one media file or message attachment. It is created with a local path
 * and a media type, then filled in through setters with thumbnail paths, message fields, sizes,
 * dates and a selection flag. Identity rests on the local path alone: equals and hashCode both
 * read mLocalPath, so MediaSet's list removals and any hash collection treat two items with the
 * same path as one. The int constants name media types, and the string constants are keys exposed
 * to callers.
 */
package com.cmcc.cmrcs.android.ui.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    /**
     * Fixed so serialized instances stay readable; changing it makes previously serialized items
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These key strings are only declared here; this class never reads them itself.
     */
    public static final String KEY_EXT_FILE_SIZE = "key_ext_file_size";
    public static final String KEY_EXT_FILE_NAME = "key_ext_file_name";
    public static final String KEY_EXT_DOWN_SIZE = "key_ext_down_size";
    public static final String KEY_MEDIA_TYPE = "key_media_type";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";


    // 图片文件
    public static final int MEDIA_TYPE_IMAGE = 0;
    // 视频文件
    public static final int MEDIA_TYPE_VIDEO = 1;
    // 拍照
    public static final int MEDIA_TYPE_TAKE_IMAGE = 2;
    // 拍摄
    public static final int MEDIA_TYPE_TAKE_VIDEO = 3;
    // 拍摄（相册）
    public static final int MEDIA_TYPE_TAKE_ALBUM = 4;
    // 文件 根据不同的类型弹出不同的音频或文件或联系人点击事件
    public static final int MEDIA_TYPE_FILE = 5;

    /**
     * MediaSet's count, filter and trim methods read this flag, so an item in a selected list
     * counts only while the flag is true.
     */
    private boolean selected = false; // 是否被选中
    private int mLocked = 0;
    private String mTag; // 标志，在发现页瀑布流中使用
    private String mLocalPath; // 媒体路径
    private String mPerson;
    private int mID; // 文件ID
    private int mMediaType; // 媒体类型
    private String mThreadId;
    private String mAddress;
    private int mAddressId;
    private String mSendAddress;
    private String mMessageBody;
    private int mMessageType;
    private String mMsgId;
    private long mDuration;// 记录音频时长
    private String mThumbPath;
    private boolean isOriginal;// 是否选中了原图
    private long mFileLength;// 记录视频文件size;
    private int boxType;
    private String bucketDisplayName;
    private long date;
    private  int status;
    private String mMicroThumbPath;
    private String mOriginalPath;

    private String mFileName;
    private long mDownSize;//已下载文件大小
    private String  mExtSizeDescript;//每个子类可以根据各自情况传参进来  eg:已下载/文件大小M/kb
    /**
     * Package-private, so classes in this package can also read and write it directly.
     */
    long thumbNailsId;

    public long getThumbNailsId() {
        return thumbNailsId;
    }

    public void setThumbNailsId(long thumbNailsId) {
        this.thumbNailsId = thumbNailsId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageType(int type){
        mMessageType = type;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public long getDownSize() {
        return mDownSize;
    }

    public void setDownSize(long mDownSize) {
        this.mDownSize = mDownSize;
    }

    public String getmExtSizeDescript() {
        return mExtSizeDescript;
    }

    public void setmExtSizeDescript(String mExtSizeDescript) {
        this.mExtSizeDescript = mExtSizeDescript;
    }

    public String getmPerson() {
        return mPerson;
    }

    public void setmPerson(String mPerson) {
        this.mPerson = mPerson;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String mMsgId) {
        this.mMsgId = mMsgId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMicroThumbPath() {
        return mMicroThumbPath;
    }

    public void setMicroThumbPath(String mMicroThumbPath) {
        this.mMicroThumbPath = mMicroThumbPath;
    }
    public void setOriginalPath(String mOriginalPath){
        this.mOriginalPath=mOriginalPath;
    }

    public String getOriginalPath(){
        return  mOriginalPath;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void setThreadId(String mThreadId) {
        this.mThreadId = mThreadId;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long mFileLength) {
        this.mFileLength = mFileLength;
    }

    /**
     * Only path and type are set here; every other field keeps its default of null, 0 or false
     * until a setter runs.
     */
    public MediaItem(String path, int type) {
        this.mMediaType = type;
        this.mLocalPath = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public int getLocked() {
        return mLocked;
    }

    public void setLocked(int mLocked) {
        this.mLocked = mLocked;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /**
     * Changing the path changes equals and hashCode, so an item already in a hash collection can
     * no longer be found there after this call.
     */
    public void setLocalPath(String path) {
        this.mLocalPath = path;
    }

    public int getMediaType() {
        return mMediaType;
    }

    /**
     * Not validated: any int is stored, not only the MEDIA_TYPE constants 0 to 5.
     */
    public void setMediaType(int type) {
        this.mMediaType = type;
    }

    /**
     * Compares only mLocalPath, so two items with the same path but different types or IDs are
     * equal. This item's path must be non-null, since its equals method is called.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (getClass() == o.getClass()) {
            return this.mLocalPath.equals(((MediaItem) o).mLocalPath);
        } else {
            return false;
        }
    }

    /**
     * Uses the path's hash when set, matching equals; without a path it falls back to the identity
     * hash.
     */
    public int hashCode() {
        if (mLocalPath != null) {
            return mLocalPath.hashCode();
        }

        return super.hashCode();
    }

    /**
     * Always returns the identity hash, which can tell apart items that equals treats as the same.
     */
    public int hashCodeOrigin() {
        return super.hashCode();
    }
    public void setID(int mID) {
        this.mID = mID;
    }

    public int getID() {
        return mID;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getAddress() {
        return mAddress;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getSendAddress() {
        return mSendAddress;
    }

    public void setSendAddress(String mSendAddress) {
        this.mSendAddress = mSendAddress;
    }

    public void setMessageBody(String mMessageBody){
        this.mMessageBody=mMessageBody;
    }

    public String getMessageBody(){
        return mMessageBody;
    }

    public void setAddressId(int addressId) {
        this.mAddressId = addressId;
    }

    public int getAddressId() {
        return mAddressId;
    }
}
