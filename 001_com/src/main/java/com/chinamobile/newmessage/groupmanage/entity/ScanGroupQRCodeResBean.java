/*
 * Carries the group details returned for a scanned group QR code. XStream maps it from an XML
 * entry element, binding hyphenated child names such as group-uri and member-count to camel-case
 * fields. It implements Serializable so that ScanGroupQRcodeAction can put it in a Bundle with
 * putSerializable and hand it to the app. member-count, identity and group-type are held as ints
 * and enterprise-member as a boolean, so XStream must convert those element texts, while the other
 * five fields stay strings.
 */
package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("entry")
public class ScanGroupQRCodeResBean implements Serializable {
    @XStreamAlias("group-uri")
    private String groupUri;
    @XStreamAlias("conversation-id")
    private String conversationId;
    @XStreamAlias("subject")
    private String subject;
    /**
     * As a primitive this holds 0 when not set, so a count of 0 looks the same as a missing value;
     * the same holds for identity and groupType.
     */
    @XStreamAlias("member-count")
    private int  memberCount;
    @XStreamAlias("identity")
    private int identity;
    @XStreamAlias("refer-by")
    private String referBy;
    @XStreamAlias("uuid")
    private String uuid;
    @XStreamAlias("group-type")
    private int groupType;
    /**
     * Holds false when not set, the Java default for a boolean field.
     */
    @XStreamAlias("enterprise-member")
    private boolean enterpriseMember;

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

    public int getIdentity() {
        return identity;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isEnterpriseMember() {
        return enterpriseMember;
    }

    public void setEnterpriseMember(boolean enterpriseMember) {
        this.enterpriseMember = enterpriseMember;
    }

    /**
     * Lists all nine fields on one line; ScanGroupQRcodeAction logs this string when a bean
     * arrives.
     */
    @Override
    public String toString() {
        return "ScanGroupQRCodeResBean{" +
                "groupUri='" + groupUri + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", subject='" + subject + '\'' +
                ", memberCount=" + memberCount +
                ", identity=" + identity +
                ", referBy='" + referBy + '\'' +
                ", uuid=" + uuid +
                ", groupType=" + groupType +
                ", enterpriseMember=" + enterpriseMember +
                '}';
    }
}
