package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/** The groups the user is in, as listed by the group server: the count and one "group" entry each. */
@XStreamAlias("group-list")
public class GroupListResBean {
    /**
     * This is parsed as int, so non-numeric text fails the whole parse. It is the server's figure,
     * which is not necessarily list.size().
     */
    @XStreamAlias("item-count")
    private int itemCount;
    /**
     * Each group is a repeated "group" element with no wrapper. Expect null, not an empty list,
     * when the user is in no group.
     */
    @XStreamImplicit(itemFieldName = "group")
    private List<Grpup> list;

    public int getItemCount() {
        return itemCount;
    }

    public List<Grpup> getList() {
        return list;
    }

    @XStreamAlias("group")
    public static class Grpup {
        @XStreamAlias("uri")
        private String uri;
        @XStreamAlias("name")
        private String name;
        @XStreamAlias("conversation-id")
        private String conversationId;
        @XStreamAlias("group-type")
        private String groupType;
        @XStreamAlias("enterprise-id")
        private String enterpriseId;
        /**
         * This is kept as text and is meant to be compared, not parsed.
         */
        @XStreamAlias("current-info-version")
        private String currentInfoVersion;
        /**
         * This is a string, not a boolean. Compare the server's text.
         */
        @XStreamAlias("is-admin")
        private String isAdmin;

        public String getUri() {
            return uri;
        }

        public String getName() {
            return name;
        }

        public String getConversationId() {
            return conversationId;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getCurrentInfoVersion() {
            return currentInfoVersion;
        }

        public String getIsAdmin() {
            return isAdmin;
        }
    }
}
