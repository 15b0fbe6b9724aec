package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;


/** The answer to joining a face-to-face group: the group's uri (id), conversation id, name and the command id. */
@XStreamAlias("entry")
public class FTFaceaBuildGroupJionBean {
    /**
     * The XML names differ from the fields: "group-uri" fills groupId and "subject" fills
     * groupName.
     */
    @XStreamAlias("group-uri")
    private String groupId;
    @XStreamAlias("conversation-id")
    private String conversationId;
    @XStreamAlias("subject")
    private String groupName;
    @XStreamAlias("command-id")
    private String commandId;

    public String getGroupId() {
        return groupId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCommandId() {
        return commandId;
    }
}
