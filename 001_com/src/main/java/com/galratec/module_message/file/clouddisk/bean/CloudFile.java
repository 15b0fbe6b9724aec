/*
 * Holds the metadata of one cloud disk file, with every server field kept as a String, including
 * sizes, flags and timestamps. The four fields marked Expose(deserialize = false) are skipped when
 * Gson reads responses, provided Gson honours Expose annotations. They carry client-side state:
 * thumbUrl, fileUrl, a selection flag that starts false and a local path that starts empty.
 */
package com.galratec.module_message.file.clouddisk.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CloudFile implements Serializable {
    public String id;
    public String name;
    public String objectId;
    public String type;
    public String size;
    public String createdBy;
    public String createAt;
    public String modifiedBy;
    public String modifiedAt;
    public String md5;
    public String ownedBy;
    public String status;
    public String parent;
    public String isEncrypt;
    public String isShare;
    public String isSharelink;
    public String previewable;
    public String isSync;
    public String versions;

    /**
     * One CloudThumbUrl per thumbnail the server returns; that class is Serializable so this list
     * can serialize along with the file.
     */
    public List<CloudThumbUrl> thumbnailUrlList;

    /**
     * 此字段在响应中不请求
     */
    @Expose(deserialize = false)
    public String thumbUrl;

    /**
     * 此字段在响应中不请求
     */
    @Expose(deserialize = false)
    public boolean isSelected = false;

    /**
     * 此字段在响应中不请求
     */
    @Expose(deserialize = false)
    public String localPath = "";
    /**
     * 此字段在响应中不请求
     */
    @Expose(deserialize = false)
    public String fileUrl;
}
