package com.huawei.mcs.api.share;

import com.huawei.mcs.api.file.McsFileNode;

import java.util.Map;

/** A share (an outside link to files or a folder) as the SDK hands it on; McloudShareNode copies it. */
public class McsShareNode {
    public enum Order {
        createTime, createTime_Reverse, UpdateTime, UpdateTime_Reverse, Downloads, Downloads_Reverse
    }

    public enum Type {
        sharedFile, sharedFolder, sharedGroup
    }

    /**
     * McloudShareNode copies this class, so a field added here must be added there as well.
     */
    public Map<String, String> fields;
    public Order order;
    public Type type;
    public String id;
    public String desc;
    public String createTime;
    public String updateTime;
    public int downloads;
    public String url;
    public McsShareNode[] subShares;
    public McsFileNode[] file;
    /**
     * A Boolean, so it can be null as well as true or false; check it before unboxing.
     */
    public Boolean isSuccess;
    public String thumbUrl;
}
