package com.welravio.rcs.ui.adapter.gallery;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;

/**
 * One picture or video of the older client's gallery and message screens: the file, its type (0 image,
 * 1 video, 2 take a picture, 3 take a video, 4 the album entry; the message screens keep the message type
 * here) and what the screens note on it. The screens name some values in two ways: those names share one
 * field (the path is the file path, the transfer id the send address, the compressed copy the big picture,
 * the micro thumbnail the thumbnail, locked the favourite mark).
 */
public class MediaItem implements Serializable {
    /**
     * The ID is fixed so that items passed on in serialized form still match as fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private int type;
    private boolean selected;
    private long size;
    private long duration;
    private long date;
    private long downSize;
    private String bucketName;
    private String thumbPath;
    private String bigPath;
    private String fileName;
    private String msgId;
    private String threadId;
    private String address;
    private String data;
    private String sendAddress;
    private String shortUrl;
    private String url;
    private int id;
    private int boxType;
    private int status;
    private int locked;
    private int direction;
    private int downloadState;
    private boolean persisted;
    private boolean available;
    private boolean fromMessage;

    /**
     * All other fields stay zero, null or false until set.
     */
    public MediaItem(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String path) {
        this.path = path;
    }

    /**
     * The original path is the same field as the path, so setFilePath changes it too.
     */
    public String getOriginalPath() {
        return path;
    }

    /** The file's name, the last part of its path. */
    public String getName() {
        // The name is taken from the path string alone, without touching the file. A null path
        // gives null.
        return path == null ? null : new File(path).getName();
    }

    public String getMimeType() {
        // The type is guessed from the name's extension only. A null path or an unknown extension
        // gives null.
        return path == null ? null : URLConnection.guessContentTypeFromName(path);
    }

    public int getType() {
        return type;
    }

    /**
     * On the message screens this holds the message type, not one of the codes 0 to 4.
     */
    public int getMediaType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Checked and selected are one flag, so either setter changes both getters.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * This is the same field as getSize.
     */
    public long getFileSize() {
        return size;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbnailPath() {
        return thumbPath;
    }

    public void setThumbnailPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * All the micro and thumbnail setters write thumbPath, so whichever is called last wins.
     */
    public void setMicroPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setMicroThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setMicroThumbnailPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * This field is read only through getCompressPath.
     */
    public void setBigPath(String bigPath) {
        this.bigPath = bigPath;
    }

    public void setBigImagePath(String bigPath) {
        this.bigPath = bigPath;
    }

    public String getCompressPath() {
        return bigPath;
    }

    public void setCompressPath(String bigPath) {
        this.bigPath = bigPath;
    }

    public void setCompressedPath(String bigPath) {
        this.bigPath = bigPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The public account's id: the address of its messages. */
    public String getPaUuid() {
        return address;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getTransId() {
        return sendAddress;
    }

    /**
     * The transfer id and the send address share one field. Setting either replaces the other.
     */
    public void setTransId(String transId) {
        this.sendAddress = transId;
    }

    public String getTransferId() {
        return sendAddress;
    }

    public void setTransferId(String transferId) {
        this.sendAddress = transferId;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getFavorite() {
        return locked;
    }

    /**
     * Favourite and locked are one field.
     */
    public void setFavorite(int favorite) {
        this.locked = favorite;
    }

    public int getDirection() {
        return direction;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setFromMessage(boolean fromMessage) {
        this.fromMessage = fromMessage;
    }

    /** Items are the same file when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        // Only the path counts, so items that differ in type, selection or anything else are still
        // equal. Two items with null paths are equal.
        if (!(o instanceof MediaItem)) {
            return false;
        }
        String other = ((MediaItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // This matches equals: the same path gives the same hash, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
