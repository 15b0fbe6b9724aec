package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/** A group's resource list on the group server: the members ("list", with the group's uri, name, type and count) and its metadata (conversation id, creator, enterprise). */
@XStreamAlias("resource-lists")
public class GroupInfoResBean {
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
         * This is kept as the server's text and must be parsed before counting. It need not equal
         * the size of list.
         */
        @XStreamAlias("member-count")
        private String memberCount;
        /**
         * Members are repeated "entry" elements with no wrapper. Expect null when none are sent.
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

        public String getMemberCount() {
            return memberCount;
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
        /**
         * This comes only from the group info answer; CreateGroupReqBean.MetaData has no such
         * field.
         */
        @XStreamAlias("enterprise-id")
        private String enterpriseId;

        public String getConversationId() {
            return conversationId;
        }

        public String getCreator() {
            return creator;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }
    }

    @XStreamAlias("entry")
    public static class Entry {
        @XStreamAlias("uri")
        private String uri;
        @XStreamAlias("display-name")
        private String displayName;
        /**
         * There are two nicknames: the one set for this group, and the one from the member's
         * profile. Choose between them deliberately.
         */
        @XStreamAlias("group-nickname")
        private String groupNickname;
        @XStreamAlias("profile-nickname")
        private String profileNickName;
        /**
         * This is the raw server text. Compare it as a string.
         */
        @XStreamAlias("status")
        private String status;
        @XStreamAlias("user-level")
        private String userlevel;
        /**
         * This is a primitive, so a member sent without an "owner" element reads as false.
         */
        @XStreamAlias("owner")
        private boolean owner;

        public String getUri() {
            return uri;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getGroupNickname() {
            return groupNickname;
        }

        public String getProfileNickName() {
            return profileNickName;
        }

        public String getStatus() {
            return status;
        }

        public String getUserlevel() {
            return userlevel;
        }

        public boolean isOwner() {
            return owner;
        }
    }
}
