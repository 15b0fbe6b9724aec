/*
 * Share-link listing: a total count plus LinkItem entries tying each link id to a nodeId.
 */
package com.galratec.module_message.file.clouddisk.bean;

import java.util.List;

public class CloudFileOutLinkResponse {
    public String totalCount;

    public List<LinkItem> links;

    public class LinkItem {
        public String id;
        public String nodeId;
        public String access;
    }
}
