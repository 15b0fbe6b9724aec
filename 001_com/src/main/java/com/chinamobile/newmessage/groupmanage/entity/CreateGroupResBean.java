package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;


/** The group server's answer to creating a group: the new group's members and metadata. */
@XStreamAlias("resource-lists")
public class CreateGroupResBean {
    /**
     * This reuses the request bean's nested classes, so a change to them changes how both answers
     * parse.
     */
    @XStreamAlias("list")
    private CreateGroupReqBean.Members members;
    @XStreamAlias("metadata")
    private CreateGroupReqBean.MetaData metaData;

    public CreateGroupReqBean.Members getMembers() {
        return members;
    }

    public CreateGroupReqBean.MetaData getMetaData() {
        return metaData;
    }
}
