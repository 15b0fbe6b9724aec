package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/** A group as sent to and returned by the group server on creation: its members ("list", with uri, name and type) and its metadata (conversation id, creator). */
@XStreamAlias("resource-lists")
public class CreateGroupReqBean {
    /**
     * XStream maps each field by its alias, not its Java name, so renaming a field leaves the XML
     * unchanged while editing an alias changes which element fills it.
     */
    @XStreamAlias("list")
    private Members members;
    @XStreamAlias("metadata")
    private MetaData metaData;

    public Members getMembers() {
        return members;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    @XStreamAlias("list")
    public static class Members {
        @XStreamAlias("uri")
        private String uri;
        @XStreamAlias("name")
        private String name;
        @XStreamAlias("group-type")
        private String groupType;
        /**
         * Implicit: each member is an "entry" element directly inside "list", with no wrapper.
         * Expect null rather than an empty list when no entry arrives.
         */
        @XStreamImplicit(itemFieldName = "entry")
        private List<Entry> list;

        public String getUri() {
            return uri;
        }

        public String getName() {
            return name;
        }

        public String getGroupType() {
            return groupType;
        }

        public List<Entry> getList() {
            return list;
        }
    }

    @XStreamAlias("metadata")
    public static class MetaData {
        @XStreamAlias("conversation-id")
        private String conversationId;
        @XStreamAlias("creator")
        private String creator;

        public String getConversationId() {
            return conversationId;
        }

        public String getCreator() {
            return creator;
        }
    }

    @XStreamAlias("entry")
    public static class Entry {
        @XStreamAlias("uri")
        private String uri;
        @XStreamAlias("display-name")
        private String displayName;

        public String getUri() {
            return uri;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
