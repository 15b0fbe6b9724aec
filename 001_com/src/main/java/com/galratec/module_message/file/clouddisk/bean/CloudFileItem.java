/*
 * Models one page of a cloud disk listing: totalCount, offset and limit describe the paging, and
 * files holds the returned entries.
 */
package com.galratec.module_message.file.clouddisk.bean;

import java.util.List;

public class CloudFileItem {
    public String totalCount;
    public String offset;
    public String limit;
    public List<CloudFile> files;

    /**
     * Directory metadata like CloudFile but without size, md5 or thumbnails and with extraType;
     * being non-static, it needs an enclosing CloudFileItem instance.
     */
    public class CloudDirectory {
        public String id;
        public String name;
        public String type;
        public String extraType;
        public String createdBy;
        public String createAt;
        public String modifiedBy;
        public String modifiedAt;
        public String ownedBy;
        public String status;
        public String parent;
        public String isEncrypt;
        public String isShare;
        public String isSharelink;
        public String isSync;
    }
}
