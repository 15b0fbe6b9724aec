package com.ixvono.business.model;

import java.io.Serializable;

/**
 * A group as its QR code or group password tells it (the XML answer): uri, chat id, name, member count, the
 * asker's identity, who referred, group type, whether it is an enterprise group, and its uuid.
 */
public class GroupQrResult implements Serializable {

    /**
     * The class is Serializable, and every field is a String, int or boolean, so the whole result
     * serializes with no extra work.
     */
    private String groupUri;
    private String conversationId;
    private String subject;
    private int memberCount;
    /**
     * identity, groupType and isEnterpriseMember can be set but have no getters here.
     */
    private int identity;
    private String referBy;
    private int groupType;
    private boolean isEnterpriseMember;
    /**
     * No field has a default, so the Strings start null, memberCount and identity start at 0, and
     * isEnterpriseMember starts false.
     */
    private String uuid;

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setIsEnterpriseMember(boolean isEnterpriseMember) {
        this.isEnterpriseMember = isEnterpriseMember;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
